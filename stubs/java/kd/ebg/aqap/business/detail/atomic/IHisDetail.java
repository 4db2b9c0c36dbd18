// Stand-in for the host framework: a detail service for past dates.
package kd.ebg.aqap.business.detail.atomic;

public interface IHisDetail extends IDetail {
}
