// Stand-in for UpdateAppUtils' listener.OnInitUiListener: called with the update dialog's view
// once it is shown, so the caller can set up its custom layout.
package listener;

import android.view.View;

import model.UiConfig;
import model.UpdateConfig;

public interface OnInitUiListener {
    void onInitUpdateUi(View view, UpdateConfig updateConfig, UiConfig uiConfig);
}
