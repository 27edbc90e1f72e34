// Stand-in for androidx.databinding.DataBindingComponent (generated per app by the data binding
// compiler when the app has binding adapters; this app has none, so it stays empty).
package androidx.databinding;

public interface DataBindingComponent {
}
