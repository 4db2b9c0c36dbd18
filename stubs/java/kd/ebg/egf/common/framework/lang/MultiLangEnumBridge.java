// Stand-in for the host framework: a text with its resource key and project; only the text is kept.
package kd.ebg.egf.common.framework.lang;

public class MultiLangEnumBridge {
    private final String description;

    public MultiLangEnumBridge(String description, String key, String project) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
