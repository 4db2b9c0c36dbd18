// Stand-in for the host framework: a balance service.
package kd.ebg.aqap.business.balance.atomic;

import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public interface IBalance extends IBankService {
    String pack(BankBalanceRequest bankBalanceRequest);

    EBBankBalanceResponse parse(BankBalanceRequest bankBalanceRequest, String rspStr);
}
