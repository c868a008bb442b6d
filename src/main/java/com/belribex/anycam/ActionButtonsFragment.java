package com.belribex.anycam;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cameras.postercam.R;

/**
 * The editor's photo panel: back to the original photo, pick another photo, and pick a background
 * photo; the host shows the third button only while the canvas has a shape that shows it.
 */
public class ActionButtonsFragment extends BaseFragment implements View.OnClickListener {
    public View thirdButton;
    public ActionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.action_buttons, container, false);
        initViews(view);
        initData();
        return view;
    }

    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.action_first).setOnClickListener(this);
        view.findViewById(R.id.action_second).setOnClickListener(this);
        thirdButton = view.findViewById(R.id.action_third);
        thirdButton.setOnClickListener(this);
        // This must follow setOnClickListener, which makes the view clickable again; taps do
        // nothing until the host enables the button.
        thirdButton.setClickable(false);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        // With no listener set, taps are dropped.
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.action_first:
                listener.onFirstClick();
                break;
            case R.id.action_second:
                listener.onSecondClick();
                break;
            case R.id.action_third:
                listener.onThirdClick();
                break;
        }
    }

    /**
     * There is one callback per button.
     */
    public interface ActionListener {
        void onFirstClick();

        void onSecondClick();

        void onThirdClick();
    }
}
