/*
 * Shows a menu of nine service cards, and each card starts its own activity. When the view is
 * created, the three card groups slide in one after another. The left group starts at once, the
 * end of its animation starts the right group, and the end of the right group's animation starts
 * the upper group. Every card is routed through the one onClick switch, keyed on the card's view
 * id.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import vmax.com.bandlaguda.R;
import vmax.com.bandlaguda.onlineactivities.AdsPermissionActivity;
import vmax.com.bandlaguda.onlineactivities.BuildingPermissionActivity;
import vmax.com.bandlaguda.onlineactivities.LandTaxActivity;
import vmax.com.bandlaguda.onlineactivities.NewWaterTapActivity;
import vmax.com.bandlaguda.onlineactivities.PropertyTaxCalculatorActivity;
import vmax.com.bandlaguda.onlineactivities.PropertyTaxtSelfAssesmentActivity;
import vmax.com.bandlaguda.onlineactivities.RoadCuttingPermissionActivity;
import vmax.com.bandlaguda.onlineactivities.TradeApplicationActivity;
import vmax.com.bandlaguda.onlineactivities.TradeRenewalActivity;

public class OnlineServicesFragment extends Fragment implements View.OnClickListener {
    /**
     * The three layouts are fields because the animation listeners, which run after onCreateView
     * returns, need to reach them.
     */
    private LinearLayout rightLayout;
    private LinearLayout leftLayout;
    private LinearLayout upLayout;
    private Animation rightAnimation;
    private Animation leftAnimation;
    private Animation upAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_services_layout,container,false);
        leftLayout=view.findViewById(R.id.left_layout);
        rightLayout=view.findViewById(R.id.right_layout);
        upLayout = view.findViewById(R.id.up_layout);
        // Every card registers this fragment as listener; adding a card needs both a line here and
        // a matching case in onClick, or the tap does nothing.
        view.findViewById(R.id.card_view_water_tap).setOnClickListener(this);
        view.findViewById(R.id.card_view_trade).setOnClickListener(this);
        view.findViewById(R.id.card_view_water_trade_renewal).setOnClickListener(this);
        view.findViewById(R.id.card_view_ads_permissions).setOnClickListener(this);
        view.findViewById(R.id.card_view_pt_self).setOnClickListener(this);
        view.findViewById(R.id.card_view_property_tax).setOnClickListener(this);
        view.findViewById(R.id.card_view_building_permission).setOnClickListener(this);
        view.findViewById(R.id.card_view_land_tax).setOnClickListener(this);
        view.findViewById(R.id.card_view_road_cutting_permission).setOnClickListener(this);
        // Only the left group is made visible and animated here; the right and upper groups are
        // made visible by the listeners below, once the animation before them ends.
        leftAnimation= AnimationUtils.loadAnimation(getActivity(),R.anim.slide_in_left);
        leftLayout.setVisibility(View.VISIBLE);
        leftLayout.startAnimation(leftAnimation);
        rightAnimation=AnimationUtils.loadAnimation(getActivity(),R.anim.slide_in_right);
       // The upper group's animation gets no listener, so it ends the chain.
       upAnimation = AnimationUtils.loadAnimation(getActivity(),R.anim.slide_up_in);
        // The chain order comes from these listeners, not from start delays; for example, if the
        // left slide lasts 300 ms, the right group cannot begin before 300 ms.
        leftAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Visibility is set just before the animation starts so the group does not appear
                // in its final place before sliding in.
                rightLayout.setVisibility(View.VISIBLE);
                rightLayout.startAnimation(rightAnimation);

            }



            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Its end hands off to the upper group, the last step of the chain.
        rightAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rightLayout.startAnimation(rightAnimation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The upper group appears only after the right group has finished sliding, which
                // completes the left, right, up sequence.
                upLayout.setVisibility(View.VISIBLE);
                upLayout.startAnimation(upAnimation);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return view;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Each case builds an explicit Intent to one activity; an id that matches no case does
        // nothing.
        switch (view.getId()) {
            case R.id.card_view_water_tap:
                intent = new Intent(getActivity(), NewWaterTapActivity.class);
                startActivity(intent);
                break;

            case R.id.card_view_trade:
                intent = new Intent(getActivity(), TradeApplicationActivity.class);
                startActivity(intent);
                break;
            // The card id card_view_water_trade_renewal leads to TradeRenewalActivity.
            case R.id.card_view_water_trade_renewal:
                intent = new Intent(getActivity(), TradeRenewalActivity.class);
                startActivity(intent);
                break;
            case R.id.card_view_ads_permissions:
                intent = new Intent(getActivity(), AdsPermissionActivity.class);
                startActivity(intent);
                break;
            // The card id card_view_pt_self leads to PropertyTaxtSelfAssesmentActivity, while
            // card_view_property_tax below leads to the calculator.
            case R.id.card_view_pt_self:
                intent = new Intent(getActivity(), PropertyTaxtSelfAssesmentActivity.class);
                startActivity(intent);
                break;
            case R.id.card_view_property_tax:
                intent = new Intent(getActivity(), PropertyTaxCalculatorActivity.class);
                startActivity(intent);
                break;
            case R.id.card_view_building_permission:
                intent = new Intent(getActivity(), BuildingPermissionActivity.class);
                startActivity(intent);
                break;
          case R.id.card_view_land_tax:
                intent = new Intent(getActivity(), LandTaxActivity.class);
                startActivity(intent);
                break;
            case R.id.card_view_road_cutting_permission:
                intent = new Intent(getActivity(), RoadCuttingPermissionActivity.class);
                startActivity(intent);
                break;


        }
    }
}
