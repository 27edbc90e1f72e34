// Stand-in for the data binding runtime's androidx.databinding.DataBinderMapper (the runtime AAR is
// not served): maps a layout id to the binding class for that layout.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
