/*
 * Request types whose name() Requester sends as the "type" form field when starting check-in or
 * cancellation.
 */
package ixvonex;

/**
 * 
 * 请求类型
 *
 */
public enum REQUESTER_TYPE
{
    CEAIR,
    AIRCHINA,
    HNAIR,
    CSAIR,
    SHANDONGAIR,
    SCAL,
    SHENZHENAIR,
    CEAIRSH,
    XIAMENAIR,
    /** wap http请求类型 */
    WAP_XIAMENAIR,
    WAP_CEAIR,
    WAP_HNAIR,
    WAP_AIRCHINA,
    WAP_CEAIRSH,
    WAP_CSAIR
    
}
