// Stand-in for the host framework: the link-pay modes a bank can offer.
package kd.ebg.aqap.common.framework.properties;

public enum LinkPayConfig {
    ALLOCATION_AND_PAY, NATIVE_LINK_PAY
}
