package android.databinding;

/** The component interface the data-binding compiler generates; this app's layouts use no binding adapters. */
public interface DataBindingComponent {
}
