// Stand-in for the host framework: a bank's property page.
package kd.ebg.aqap.common.framework.properties;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public abstract class BankPropertyConfig {
    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    public abstract List<LinkPayConfig> getLinkPayConfigs();

    // The stand-in has no shared items, so the list starts empty.
    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems(boolean withPayItems, boolean withDetailItems) {
        return new ArrayList<>();
    }

    public void specialAccNoTypeMl(List<PropertyConfigItem> items, List<MultiLangEnumBridge> names, List<String> codes) {
        if (names.size() != codes.size()) {
            throw EBExceiptionUtil.serviceException("specialAccNoType: " + names.size() + " names but " + codes.size() + " codes");
        }
        List<String> optionNames = new ArrayList<>();
        for (MultiLangEnumBridge name : names) {
            optionNames.add(name.getDescription());
        }
        items.add(new PropertyConfigItem("specialAccNoType", "specialAccNoType", optionNames, codes));
    }
}
