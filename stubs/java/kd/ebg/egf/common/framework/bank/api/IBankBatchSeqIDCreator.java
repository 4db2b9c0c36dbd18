// Stand-in for the host framework: a plug-in's own batch number creator.
package kd.ebg.egf.common.framework.bank.api;

public interface IBankBatchSeqIDCreator {
}
