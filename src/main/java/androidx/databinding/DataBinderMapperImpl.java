package androidx.databinding;

import android.view.View;

import com.zenvono.R;
import com.zenvono.databinding.ActivityImageTutoBinding;

/** The app's layout-to-binding map, as the data-binding compiler generates it. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_image_tuto) {
            return new ActivityImageTutoBinding(bindingComponent, view);
        }
        return null;
    }
}
