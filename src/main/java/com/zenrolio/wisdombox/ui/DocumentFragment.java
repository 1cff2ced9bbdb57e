/*
 * Shows the documentation list and opens a web screen for each of its four rows. ButterKnife binds
 * the click handler when the view is created and releases it when the view is destroyed. The
 * privacy row opens WebActivity with no extras. The other rows open QuestionWebActivity with a
 * localized title and a fixed page URL as extras.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrolio.wisdombox.R;

/**
 * 说明文档
 */

public class DocumentFragment extends Fragment {


    /**
     * Holds the binding made in onCreateView so onDestroyView can release it; it is null before
     * the first view exists.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_documentcent, container, false);
        unbinder = ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so releasing the binding here drops listener
        // references to views that are being destroyed.
        unbinder.unbind();
    }

    @OnClick({R.id.user_privacy_agreement_layout, R.id.app_instruction_layout, R.id.box_instruction_layout, R.id.socket_instruction_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_privacy_agreement_layout://用户隐私协议
                // Launched with no extras, so WebActivity must supply its own page for the privacy
                // agreement.
                startActivity(new Intent(getActivity(), WebActivity.class));
                // Called right after startActivity, so the fade applies to this launch instead of
                // the default transition.
                getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;

            case R.id.app_instruction_layout://APP说明
                // Each of the three manual rows passes the same two extras, "title" and "url", and
                // differs only in the string resource and the static page.
                Intent appIntent = new Intent(getActivity(), QuestionWebActivity.class);
                appIntent.putExtra("title", getResources().getString(R.string.app_instruction));
                appIntent.putExtra("url", "https://service.example/download/static/manual.html");
                startActivity(appIntent);
                getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;

            case R.id.box_instruction_layout://智能盒说明
                Intent boxIntent = new Intent(getActivity(), QuestionWebActivity.class);
                boxIntent.putExtra("title", getResources().getString(R.string.box_instruction));
                boxIntent.putExtra("url", "https://service.example/download/static/productbox.html");
                startActivity(boxIntent);
                getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;

            case R.id.socket_instruction_layout://智能插座说明
                Intent socketIntent = new Intent(getActivity(), QuestionWebActivity.class);
                socketIntent.putExtra("title", getResources().getString(R.string.socket_instruction));
                socketIntent.putExtra("url", "https://service.example/download/static/productsocket.html");
                startActivity(socketIntent);
                getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;

            default:
                break;
        }
    }
}
