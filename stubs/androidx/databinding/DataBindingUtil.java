// Stand-in for androidx.databinding.DataBindingUtil of the data-binding runtime (not served). The generated mapper
// (layout -> binding class) is replaced by the naming rule of the generated classes: layout "video_field_item" of
// package P is bound by P.databinding.VideoFieldItemBindingImpl, or P.databinding.VideoFieldItemBinding when the
// layout has no expressions. The layout's root carries the tag "layout/<name>_0", as the layout processor writes it.
package androidx.databinding;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binding classes are found by name through reflection, not through the library's generated
 * mapper; a layout with no binding class throws IllegalArgumentException here, where the library's
 * mapper returns null.
 */
public class DataBindingUtil {
    private static DataBindingComponent sDefaultComponent = null;

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        int startChildren = attachToParent && parent != null ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // An attached inflation must add exactly one root view here, while the library binds every
        // view it added, so a layout with several roots throws only in this stub.
        if (attachToParent && parent != null) {
            view = parent.getChildAt(parent.getChildCount() - 1);
            if (parent.getChildCount() - startChildren != 1) {
                throw new IllegalStateException("a bound layout must have one root view");
            }
        }
        return bind(bindingComponent, view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(sDefaultComponent, content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    /** The binding already made for this root view, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        Object tag = view.getTag();
        return tag instanceof ViewDataBinding ? (T) tag : null;
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout") || !((String) tag).endsWith("_0")) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        String name = ((String) tag).substring(((String) tag).indexOf('/') + 1, ((String) tag).length() - 2);
        Resources res = root.getResources();
        if (layoutId != 0 && !name.equals(res.getResourceEntryName(layoutId))) {
            throw new IllegalArgumentException("The tag for " + res.getResourceEntryName(layoutId) + " is invalid. Received: " + tag);
        }
        StringBuilder cls = new StringBuilder();
        for (String part : name.split("_")) {
            if (!part.isEmpty()) cls.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        String prefix = (layoutId != 0 ? res.getResourcePackageName(layoutId) : root.getContext().getPackageName())
                + ".databinding." + cls + "Binding";
        Class<?> bindingClass;
        try {
            bindingClass = Class.forName(prefix + "Impl");
        } catch (ClassNotFoundException e) {
            try {
                bindingClass = Class.forName(prefix);
            } catch (ClassNotFoundException e2) {
                throw new IllegalArgumentException("No binding class for layout " + name, e2);
            }
        }
        try {
            return (T) bindingClass.getConstructor(DataBindingComponent.class, View.class).newInstance(bindingComponent, root);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + bindingClass.getName(), e);
        }
    }
}
