// Stand-in for the host framework: base of a payment status query service.
package kd.ebg.aqap.business.payment.atomic;

public abstract class AbstractQueryPayImpl implements IQueryPay {
}
