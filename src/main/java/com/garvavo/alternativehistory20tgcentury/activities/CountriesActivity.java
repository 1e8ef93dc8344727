/*
 * Shows OrdersFragment on a single-fragment screen for the order type passed in the intent. Before
 * showing it, the screen registers itself on the engine's back stack together with that type, so
 * the main menu can reopen it with the same order.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.enums.OrderCountryType;
import com.garvavo.alternativehistory20tgcentury.fragments.OrdersFragment;
import com.garvavo.alternativehistory20tgcentury.models.StackElement;

/**
 * Countries for one staff order, given by the "OrderCountryType" extra (the achievements open it
 * to attack or to free a country): shows OrdersFragment for that order.
 */
public class CountriesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present: without it type is null, and type.name() below throws.
        OrderCountryType type = (OrderCountryType) getIntent().getSerializableExtra("OrderCountryType");
        // The stack element keeps the order, as the main menu reopens the screen from the back stack.
        StackElement element = new StackElement(CountriesActivity.class);
        element.setCountryType(type);
        GameEngineController.addActivity(element);
        setContentView(R.layout.activity_single_fragment);
        // Only on a fresh start. After a recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            OrdersFragment fragment = new OrdersFragment();
            Bundle bundle = new Bundle();
            // The order reaches the fragment as its enum name under "OrderType".
            bundle.putString("OrderType", type.name());
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commit();
        }
    }
}
