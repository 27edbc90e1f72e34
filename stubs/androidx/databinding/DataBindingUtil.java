// Stand-in for the data binding runtime's androidx.databinding.DataBindingUtil (the runtime AAR is
// not served): setContentView sets the layout and returns its binding from the app's generated
// mapper androidx.databinding.DataBinderMapperImpl.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static DataBinderMapper sMapper = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    /**
     * Sets the Activity's content view to the given layout and returns the associated binding.
     * The layout must have one root view.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View decorView = activity.getWindow().getDecorView();
        ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
        if (contentView.getChildCount() != 1) {
            throw new IllegalArgumentException("The layout must have exactly one root view");
        }
        return (T) sMapper.getDataBinder(null, contentView.getChildAt(0), layoutId);
    }
}
