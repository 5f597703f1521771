// A stand-in for AnyLayer's LayerManager (per.goweii.anylayer), written for this project:
// the callback types of a layer (click, data binding, content animation).
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public class LayerManager {

    public interface OnLayerClickListener {
        void onClick(AnyLayer layer, View v);
    }

    public interface IDataBinder {
        void bind(AnyLayer layer);
    }

    public interface IAnim {
        Animator inAnim(View content);

        Animator outAnim(View content);
    }
}
