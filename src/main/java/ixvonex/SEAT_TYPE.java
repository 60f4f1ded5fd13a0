package ixvonex;

/**
 *
 * 座位状态枚举类型：
 * <ul>
 * <li>***OPEN:可选
 * <li>***LOCKED:锁定
 * <li>***AISLE:通道
 * <li>***EXIT:逃生口
 * <li>***BLANK:空位
 *  
 * </ul>
 *
 */
public enum SEAT_TYPE
{
    /**
     * Server replies are parsed into these with valueOf, so names must match exactly.
     */
    OPEN,
    LOCKED,
    AISLE,
    EXIT,
    /** 空位 */
    BLANK
}
