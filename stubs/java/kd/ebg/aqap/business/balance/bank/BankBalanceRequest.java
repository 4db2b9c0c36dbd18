// Stand-in for the host framework: a balance query for one account.
package kd.ebg.aqap.business.balance.bank;

import java.util.List;

import kd.ebg.egf.common.model.acnt.BankAcnt;

public class BankBalanceRequest {
    private final BankAcnt acnt;
    private final String bankCurrency;
    private final List<BankAcnt> bankAcntList;

    public BankBalanceRequest(BankAcnt acnt, String bankCurrency, List<BankAcnt> bankAcntList) {
        this.acnt = acnt;
        this.bankCurrency = bankCurrency;
        this.bankAcntList = bankAcntList;
    }

    public BankAcnt getAcnt() {
        return acnt;
    }

    public String getBankCurrency() {
        return bankCurrency;
    }

    public List<BankAcnt> getBankAcntList() {
        return bankAcntList;
    }
}
