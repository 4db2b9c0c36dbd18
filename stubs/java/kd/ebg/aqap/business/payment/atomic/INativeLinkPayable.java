// Stand-in for the host framework: marks a payment service that can make link payments.
package kd.ebg.aqap.business.payment.atomic;

public interface INativeLinkPayable {
}
