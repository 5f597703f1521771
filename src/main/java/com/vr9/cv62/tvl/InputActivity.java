/*
 * Hosts InputFragment as the only content of the R.id.tb container, placing it with a replace
 * transaction each time initView runs. hideSystemUi switches the window to immersive fullscreen,
 * hiding the status and navigation bars while keeping the layout stable.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.input.fragment.InputFragment;

public class InputActivity extends BaseActivity {
    @Override
    public int getLayout() {
        return R.layout.activity_input;
    }


    public InputFragment inputFragment =new InputFragment();
    public FragmentManager fragmentManager;



    public final void setupFragment(){
        fragmentManager =getSupportFragmentManager();
        FragmentTransaction transaction =fragmentManager.beginTransaction();
        transaction.replace(R.id.tb,inputFragment);
        transaction.commit();
    }




    @Override
    public void initView(Bundle savedInstanceState) {
        setupFragment();
    }


    /**
     * With the non-sticky IMMERSIVE flag, an edge swipe brings the bars back and clears these
     * flags, so this method must be called again to hide them.
     */
    public void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }
}
