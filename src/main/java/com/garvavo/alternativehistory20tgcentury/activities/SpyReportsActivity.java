/*
 * Reads the report from the launching intent once in onCreate and serves it to
 * SpyReportResourcesAdapter, which receives this activity and reads the report through the
 * getters. Every lookup goes through amount, so missing data reads as zero rather than null.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.SpyReportResourcesAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.enums.DomesticBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryBuildingType;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * A spy report: the resources the spies saw in a country, listed by SpyReportResourcesAdapter.
 * The extras give "tabs" (how much of the report the spies found, int) and "resources" (a
 * HashMap from resource type name, or "BUDGET", to its amount as BigDecimal).
 */
public class SpyReportsActivity extends BaseActivity {

    private int tabs;
    private Map<String, BigDecimal> resources;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameEngineController.addActivityToStack(this);
        setContentView(R.layout.fragment_empty_recycler_view);
        // Defaults to 0 when the extra is absent.
        tabs = getIntent().getIntExtra("tabs", 0);
        // The extra must be a HashMap, or this cast throws; a missing extra gives null, which is
        // replaced below with an empty map so every getter returns zero.
        resources = (HashMap<String, BigDecimal>) getIntent().getSerializableExtra("resources");
        if (resources == null) resources = new HashMap<>();
        RecyclerView recyclerView = findViewById(R.id.emptyRecView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SpyReportResourcesAdapter(this));
    }

    public int getTabs() {
        return tabs;
    }

    /**
     * Military, fossil and domestic amounts share one map keyed by the constant's name, so a name
     * found in two of these enums reads the same entry.
     */
    public BigDecimal getMilitaryResources(MilitaryBuildingType type) {
        return amount(type.name());
    }

    public BigDecimal getFossilResources(FossilBuildingType type) {
        return amount(type.name());
    }

    public BigDecimal getDomesticResources(DomesticBuildingType type) {
        return amount(type.name());
    }

    public BigDecimal getBudget() {
        return amount("BUDGET");
    }

    private BigDecimal amount(String key) {
        BigDecimal amount = resources.get(key);
        // A resource with no entry in the map reads as zero, never null.
        return amount == null ? BigDecimal.ZERO : amount;
    }
}
