package ixvonex;

/**
 *
 * 验证码类型枚举
 * <ul> 
 *  
 * <li>***IMAGE:图片位图验证码 
 * <li>***MOBILE:手机验证码
 * 
 * </ul>
 *
 */
public enum VERIFY_TYPE
{
    /** 图片位图验证码 */
    IMAGE,
    /** 手机验证码 */
    MOBILE
}
