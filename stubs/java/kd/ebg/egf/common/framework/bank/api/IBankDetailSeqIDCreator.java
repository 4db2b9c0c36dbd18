// Stand-in for the host framework: a plug-in's own detail number creator.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankDetailSeqIDCreator {
}
