// Stand-in for the host framework: fills a BalanceInfo from the values the bank sent.
package kd.ebg.aqap.business.balance.atomic;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.model.acnt.BankAcnt;

public abstract class AbstractBalanceImpl implements IBalance {
    protected void setBankAcnt(BalanceInfo balanceInfo, List<BankAcnt> bankAcntList, String accNo) {
        for (BankAcnt bankAcnt : bankAcntList) {
            if (bankAcnt.getAccNo().equals(accNo)) {
                balanceInfo.setBankAcnt(bankAcnt);
                return;
            }
        }
        throw EBExceiptionUtil.serviceException("the bank answered for account " + accNo + ", which was not asked for");
    }

    protected void setBankCurrency(BalanceInfo balanceInfo, String requestCurrency, String bankCurrency) {
        balanceInfo.setBankCurrency(bankCurrency == null || bankCurrency.isEmpty() ? requestCurrency : bankCurrency);
    }

    protected void setCurrentBalance(BalanceInfo balanceInfo, String balance) {
        balanceInfo.setCurrentBalance(new BigDecimal(balance.trim()));
    }

    protected void setAvailableBalance(BalanceInfo balanceInfo, String balance) {
        balanceInfo.setAvailableBalance(new BigDecimal(balance.trim()));
    }

    protected void setBalanceDateTime(BalanceInfo balanceInfo, LocalDateTime dateTime) {
        balanceInfo.setBalanceDateTime(dateTime);
    }
}
