/*
 * Builds four tabs over the fragment tab host: three reuse ProductionFossilFragment and differ
 * only in the resource family passed as an argument, and the fourth shows research. The three
 * resource callbacks all ask UpdatesListener to refresh the ProductionFossilFragment class; none
 * of them refreshes the research tab.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.enums.ResourcesPlayerType;
import com.garvavo.alternativehistory20tgcentury.fragments.ProductionFossilFragment;
import com.garvavo.alternativehistory20tgcentury.fragments.ProductionResearchFragment;
import com.garvavo.alternativehistory20tgcentury.interfaces.DomesticResourcesUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.FossilResourcesUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.MilitaryResourcesUpdated;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

/**
 * Production screen, opened by the main menu's production item: mines and plants, food,
 * equipment and research, as tabs. The orders and cancels of the production dialogs, and the
 * day's production, refresh the rows.
 */
public class ProductionActivity extends BaseTabActivity implements FossilResourcesUpdated, DomesticResourcesUpdated,
        MilitaryResourcesUpdated {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameEngineController.addActivityToStack(this);
        setContentView(R.layout.activity_fragment_tab_host);
        // The tab host must be set up with this fragment manager and the tabcontent container
        // before any tab is created.
        mTabHost = findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        createTab(mTabHost, R.drawable.ic_tab_production_fossil, ProductionFossilFragment.class,
                getString(R.string.tab_title_production_fossil), familyArgs(ResourcesPlayerType.Resources));
        createTab(mTabHost, R.drawable.ic_ministry_food_industry, ProductionFossilFragment.class,
                getString(R.string.tab_title_production_food), familyArgs(ResourcesPlayerType.FOOD));
        createTab(mTabHost, R.drawable.ic_ministry_armament_and_equipment, ProductionFossilFragment.class,
                getString(R.string.tab_title_production_equipment), familyArgs(ResourcesPlayerType.Equipment));
        createTab(mTabHost, R.drawable.ic_tab_production_research_selected, ProductionResearchFragment.class,
                getString(R.string.menu_title_research));
        // The count passed here matches the four tabs created above and is applied again on every
        // tab change; adding or removing a tab means changing both values.
        updateTabAlpha(4);
        mTabHost.setOnTabChangedListener(tag -> updateTabAlpha(4));
    }

    private static Bundle familyArgs(ResourcesPlayerType family) {
        Bundle bundle = new Bundle();
        // The family goes in as a Serializable enum under this key; the three resource tabs are
        // told apart by this argument alone.
        bundle.putSerializable("ResourcesPlayerType", family);
        return bundle;
    }

    @Override
    public void fossilResourcesUpdated() {
        // The domestic and military updates below do the same, because all three families are
        // shown by the same fragment class.
        UpdatesListener.updateFrag(ProductionFossilFragment.class);
    }

    @Override
    public void domesticResourcesUpdated() {
        UpdatesListener.updateFrag(ProductionFossilFragment.class);
    }

    @Override
    public void militaryResourcesUpdated() {
        UpdatesListener.updateFrag(ProductionFossilFragment.class);
    }
}
