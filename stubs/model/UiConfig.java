// Stand-in for UpdateAppUtils' model.UiConfig: the look of the update dialog; with uiType
// "CUSTOM" it shows the layout customLayoutId.
package model;

public class UiConfig {

    private String uiType = "SIMPLE";
    private Integer customLayoutId;

    public String getUiType() { return uiType; }
    public void setUiType(String uiType) { this.uiType = uiType; }

    public Integer getCustomLayoutId() { return customLayoutId; }
    public void setCustomLayoutId(Integer customLayoutId) { this.customLayoutId = customLayoutId; }
}
