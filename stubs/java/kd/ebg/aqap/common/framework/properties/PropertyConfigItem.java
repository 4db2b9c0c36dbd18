// Stand-in for the host framework: one item of a bank's property page, its option names paired with option codes.
package kd.ebg.aqap.common.framework.properties;

import java.util.List;

public class PropertyConfigItem {
    private final String key;
    private final String name;
    private final List<String> optionNames;
    private final List<String> optionCodes;

    public PropertyConfigItem(String key, String name, List<String> optionNames, List<String> optionCodes) {
        this.key = key;
        this.name = name;
        this.optionNames = optionNames;
        this.optionCodes = optionCodes;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public List<String> getOptionNames() {
        return optionNames;
    }

    public List<String> getOptionCodes() {
        return optionCodes;
    }
}
