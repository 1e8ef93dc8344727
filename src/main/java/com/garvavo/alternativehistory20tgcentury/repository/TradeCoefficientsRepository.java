/*
 * Stores and restores a set of 52 decimal trade coefficients, a buy and a sell value for each of
 * 26 goods, in the TRADE_COEFFICIENTS table through the database helpers it inherits. load queries
 * the table, reads only the first row and parses each text column into a BigDecimal. save compiles
 * an insert with one parameter per column and binds every value as text. dropTable empties the
 * table with a DELETE rather than removing it. Because save appends a row and load reads only one,
 * clearing the table before saving keeps the stored set unambiguous.
 */
package com.garvavo.alternativehistory20tgcentury.repository;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garvavo.alternativehistory20tgcentury.models.TradeCoefficients;

import java.math.BigDecimal;

/**
 * Relies on getCursor, closeCursor, getDb and save(SQLiteStatement) from DatabaseRepositoryImpl
 * and declares no fields of its own, so each call builds its own cursor or statement.
 */
public class TradeCoefficientsRepository extends DatabaseRepositoryImpl {

    /**
     * Returns null when getCursor yields no cursor or the table is empty. Otherwise it builds the
     * object from the first row the query returns.
     */
    public TradeCoefficients load() {
        // The query has no WHERE or ORDER BY, so when several rows exist SQLite does not promise
        // which one comes first.
        Cursor cursor = getCursor("SELECT * FROM TRADE_COEFFICIENTS ", null);
        // With no cursor there is nothing to close, so the method returns at once.
        if(cursor == null) return null;

        // Column indices are looked up once, before the cursor is moved, because getColumnIndex
        // depends only on the result's column names and not on the current row. A column missing
        // from the table gives -1, and a later getString on index -1 throws.
        final int BOWS_BUY = cursor.getColumnIndex("BOWS_BUY_COEFF");
        final int HELMETS_BUY = cursor.getColumnIndex("HELMETS_BUY_COEFF");
        final int SHIELDS_BUY = cursor.getColumnIndex("SHIELDS_BUY_COEFF");
        final int SHIPS_BUY = cursor.getColumnIndex("SHIPS_BUY_COEFF");
        final int SPEARS_BUY = cursor.getColumnIndex("SPEARS_BUY_COEFF");
        final int SWORDS_BUY = cursor.getColumnIndex("SWORDS_BUY_COEFF");
        final int COPPER_BUY = cursor.getColumnIndex("COPPER_BUY_COEFF");
        final int IRON_BUY = cursor.getColumnIndex("IRON_BUY_COEFF");
        final int PLUMBUM_BUY = cursor.getColumnIndex("PLUMBUM_BUY_COEFF");
        final int STONE_BUY = cursor.getColumnIndex("STONE_BUY_COEFF");
        final int WOOD_BUY = cursor.getColumnIndex("WOOD_BUY_COEFF");
        final int OIL_BUY = cursor.getColumnIndex("OIL_BUY_COEFF");
        final int ALUMINUM_BUY = cursor.getColumnIndex("ALUMINUM_BUY_COEFF");
        final int RUBBER_BUY = cursor.getColumnIndex("RUBBER_BUY_COEFF");
        final int BREAD_BUY = cursor.getColumnIndex("BREAD_BUY_COEFF");
        final int CLOTHES_BUY = cursor.getColumnIndex("CLOTHES_BUY_COEFF");
        final int COWS_BUY = cursor.getColumnIndex("COWS_BUY_COEFF");
        final int FLOUR_BUY = cursor.getColumnIndex("FLOUR_BUY_COEFF");
        final int FUR_BUY = cursor.getColumnIndex("FUR_BUY_COEFF");
        final int HATS_BUY = cursor.getColumnIndex("HATS_BUY_COEFF");
        final int HORSES_BUY = cursor.getColumnIndex("HORSES_BUY_COEFF");
        final int INCENSE_BUY = cursor.getColumnIndex("INCENSE_BUY_COEFF");
        final int MEAT_BUY = cursor.getColumnIndex("MEAT_BUY_COEFF");
        final int SALT_BUY = cursor.getColumnIndex("SALT_BUY_COEFF");
        final int SHEEPS_BUY = cursor.getColumnIndex("SHEEPS_BUY_COEFF");
        final int WHEAT_BUY = cursor.getColumnIndex("WHEAT_BUY_COEFF");

        // The sell indices follow the same goods order as the buy ones, which also matches the
        // setters below and the INSERT column list, so each of the 52 columns can be checked as
        // read exactly once.
        final int BOWS_SELL = cursor.getColumnIndex("BOWS_SELL_COEFF");
        final int HELMETS_SELL = cursor.getColumnIndex("HELMETS_SELL_COEFF");
        final int SHIELDS_SELL = cursor.getColumnIndex("SHIELDS_SELL_COEFF");
        final int SHIPS_SELL = cursor.getColumnIndex("SHIPS_SELL_COEFF");
        final int SPEARS_SELL = cursor.getColumnIndex("SPEARS_SELL_COEFF");
        final int SWORDS_SELL = cursor.getColumnIndex("SWORDS_SELL_COEFF");
        final int COPPER_SELL = cursor.getColumnIndex("COPPER_SELL_COEFF");
        final int IRON_SELL = cursor.getColumnIndex("IRON_SELL_COEFF");
        final int PLUMBUM_SELL = cursor.getColumnIndex("PLUMBUM_SELL_COEFF");
        final int STONE_SELL = cursor.getColumnIndex("STONE_SELL_COEFF");
        final int WOOD_SELL = cursor.getColumnIndex("WOOD_SELL_COEFF");
        final int OIL_SELL = cursor.getColumnIndex("OIL_SELL_COEFF");
        final int ALUMINUM_SELL = cursor.getColumnIndex("ALUMINUM_SELL_COEFF");
        final int RUBBER_SELL = cursor.getColumnIndex("RUBBER_SELL_COEFF");
        final int BREAD_SELL = cursor.getColumnIndex("BREAD_SELL_COEFF");
        final int CLOTHES_SELL = cursor.getColumnIndex("CLOTHES_SELL_COEFF");
        final int COWS_SELL = cursor.getColumnIndex("COWS_SELL_COEFF");
        final int FLOUR_SELL = cursor.getColumnIndex("FLOUR_SELL_COEFF");
        final int FUR_SELL = cursor.getColumnIndex("FUR_SELL_COEFF");
        final int HATS_SELL = cursor.getColumnIndex("HATS_SELL_COEFF");
        final int HORSES_SELL = cursor.getColumnIndex("HORSES_SELL_COEFF");
        final int INCENSE_SELL = cursor.getColumnIndex("INCENSE_SELL_COEFF");
        final int MEAT_SELL = cursor.getColumnIndex("MEAT_SELL_COEFF");
        final int SALT_SELL = cursor.getColumnIndex("SALT_SELL_COEFF");
        final int SHEEPS_SELL = cursor.getColumnIndex("SHEEPS_SELL_COEFF");
        final int WHEAT_SELL = cursor.getColumnIndex("WHEAT_SELL_COEFF");

        // Only the first row is read; an empty table gives no coefficients.
        if (!cursor.moveToNext()) {
            // The cursor is closed on this early exit too, so an empty table does not leave it
            // open.
            closeCursor(cursor);
            return null;
        }
        TradeCoefficients coefficients = new TradeCoefficients();

        // Each value is read as text and parsed exactly, so a stored 1.05 comes back as a
        // BigDecimal 1.05 with scale 2, without the rounding a double read would bring. A NULL
        // column makes getString return null and the BigDecimal constructor throw
        // NullPointerException. Non-numeric text throws NumberFormatException instead.
        coefficients.setBowsBuyCoeff(new BigDecimal(cursor.getString(BOWS_BUY)));
        coefficients.setHelmetsBuyCoeff(new BigDecimal(cursor.getString(HELMETS_BUY)));
        coefficients.setShieldsBuyCoeff(new BigDecimal(cursor.getString(SHIELDS_BUY)));
        coefficients.setShipsBuyCoeff(new BigDecimal(cursor.getString(SHIPS_BUY)));
        coefficients.setSpearsBuyCoeff(new BigDecimal(cursor.getString(SPEARS_BUY)));
        coefficients.setSwordsBuyCoeff(new BigDecimal(cursor.getString(SWORDS_BUY)));
        coefficients.setCopperBuyCoeff(new BigDecimal(cursor.getString(COPPER_BUY)));
        coefficients.setIronBuyCoeff(new BigDecimal(cursor.getString(IRON_BUY)));
        coefficients.setPlumbumBuyCoeff(new BigDecimal(cursor.getString(PLUMBUM_BUY)));
        coefficients.setStoneBuyCoeff(new BigDecimal(cursor.getString(STONE_BUY)));
        coefficients.setWoodBuyCoeff(new BigDecimal(cursor.getString(WOOD_BUY)));
        coefficients.setOilBuyCoeff(new BigDecimal(cursor.getString(OIL_BUY)));
        coefficients.setAluminumBuyCoeff(new BigDecimal(cursor.getString(ALUMINUM_BUY)));
        coefficients.setRubberBuyCoeff(new BigDecimal(cursor.getString(RUBBER_BUY)));
        coefficients.setBreadBuyCoeff(new BigDecimal(cursor.getString(BREAD_BUY)));
        coefficients.setClothesBuyCoeff(new BigDecimal(cursor.getString(CLOTHES_BUY)));
        coefficients.setCowsBuyCoeff(new BigDecimal(cursor.getString(COWS_BUY)));
        coefficients.setFlourBuyCoeff(new BigDecimal(cursor.getString(FLOUR_BUY)));
        coefficients.setFurBuyCoeff(new BigDecimal(cursor.getString(FUR_BUY)));
        coefficients.setHatsBuyCoeff(new BigDecimal(cursor.getString(HATS_BUY)));
        coefficients.setHorsesBuyCoeff(new BigDecimal(cursor.getString(HORSES_BUY)));
        coefficients.setIncenseBuyCoeff(new BigDecimal(cursor.getString(INCENSE_BUY)));
        coefficients.setMeatBuyCoeff(new BigDecimal(cursor.getString(MEAT_BUY)));
        coefficients.setSaltBuyCoeff(new BigDecimal(cursor.getString(SALT_BUY)));
        coefficients.setSheepsBuyCoeff(new BigDecimal(cursor.getString(SHEEPS_BUY)));
        coefficients.setWheatBuyCoeff(new BigDecimal(cursor.getString(WHEAT_BUY)));

        coefficients.setBowsSellCoeff(new BigDecimal(cursor.getString(BOWS_SELL)));
        coefficients.setHelmetsSellCoeff(new BigDecimal(cursor.getString(HELMETS_SELL)));
        coefficients.setShieldsSellCoeff(new BigDecimal(cursor.getString(SHIELDS_SELL)));
        coefficients.setShipsSellCoeff(new BigDecimal(cursor.getString(SHIPS_SELL)));
        coefficients.setSpearsSellCoeff(new BigDecimal(cursor.getString(SPEARS_SELL)));
        coefficients.setSwordsSellCoeff(new BigDecimal(cursor.getString(SWORDS_SELL)));
        coefficients.setCopperSellCoeff(new BigDecimal(cursor.getString(COPPER_SELL)));
        coefficients.setIronSellCoeff(new BigDecimal(cursor.getString(IRON_SELL)));
        coefficients.setPlumbumSellCoeff(new BigDecimal(cursor.getString(PLUMBUM_SELL)));
        coefficients.setStoneSellCoeff(new BigDecimal(cursor.getString(STONE_SELL)));
        coefficients.setWoodSellCoeff(new BigDecimal(cursor.getString(WOOD_SELL)));
        coefficients.setOilSellCoeff(new BigDecimal(cursor.getString(OIL_SELL)));
        coefficients.setAluminumSellCoeff(new BigDecimal(cursor.getString(ALUMINUM_SELL)));
        coefficients.setRubberSellCoeff(new BigDecimal(cursor.getString(RUBBER_SELL)));
        coefficients.setBreadSellCoeff(new BigDecimal(cursor.getString(BREAD_SELL)));
        coefficients.setClothesSellCoeff(new BigDecimal(cursor.getString(CLOTHES_SELL)));
        coefficients.setCowsSellCoeff(new BigDecimal(cursor.getString(COWS_SELL)));
        coefficients.setFlourSellCoeff(new BigDecimal(cursor.getString(FLOUR_SELL)));
        coefficients.setFurSellCoeff(new BigDecimal(cursor.getString(FUR_SELL)));
        coefficients.setHatsSellCoeff(new BigDecimal(cursor.getString(HATS_SELL)));
        coefficients.setHorsesSellCoeff(new BigDecimal(cursor.getString(HORSES_SELL)));
        coefficients.setIncenseSellCoeff(new BigDecimal(cursor.getString(INCENSE_SELL)));
        coefficients.setMeatSellCoeff(new BigDecimal(cursor.getString(MEAT_SELL)));
        coefficients.setSaltSellCoeff(new BigDecimal(cursor.getString(SALT_SELL)));
        coefficients.setSheepsSellCoeff(new BigDecimal(cursor.getString(SHEEPS_SELL)));
        coefficients.setWheatSellCoeff(new BigDecimal(cursor.getString(WHEAT_SELL)));

        // Closing comes only after all 52 reads, since a closed cursor can no longer supply column
        // values.
        closeCursor(cursor);
        return coefficients;
    }

    /**
     * Adds one row through the inherited save(SQLiteStatement), and a null argument writes
     * nothing. No existing row is removed, so repeated calls leave several rows, of which load
     * reads only the first the query returns.
     */
    public void save(TradeCoefficients coefficients) {
        if(coefficients == null) return;
        save(createInsertStatement(coefficients));
    }

    @Override
    public void dropTable() {
        createDropStatement().execute();
    }

    /**
     * Compiles the insert on the database from getDb and binds all 52 values. The returned
     * statement has not been executed here, so running it is left to the caller.
     */
    public SQLiteStatement createInsertStatement(TradeCoefficients coefficients) {
        // The numbered placeholders ?1 to ?52 map one to one onto the column list in order, so
        // adding a column needs a new placeholder and a value at the same position in args.
        SQLiteStatement statement = getDb().compileStatement("INSERT INTO TRADE_COEFFICIENTS (BOWS_BUY_COEFF,HELMETS_BUY_COEFF,SHIELDS_BUY_COEFF,SHIPS_BUY_COEFF," +
                "SPEARS_BUY_COEFF,SWORDS_BUY_COEFF,COPPER_BUY_COEFF,IRON_BUY_COEFF,PLUMBUM_BUY_COEFF,STONE_BUY_COEFF,WOOD_BUY_COEFF,OIL_BUY_COEFF,ALUMINUM_BUY_COEFF," +
                "RUBBER_BUY_COEFF,BREAD_BUY_COEFF,CLOTHES_BUY_COEFF,COWS_BUY_COEFF,FLOUR_BUY_COEFF,FUR_BUY_COEFF,HATS_BUY_COEFF,HORSES_BUY_COEFF,INCENSE_BUY_COEFF,MEAT_BUY_COEFF,SALT_BUY_COEFF," +
                "SHEEPS_BUY_COEFF,WHEAT_BUY_COEFF,BOWS_SELL_COEFF,HELMETS_SELL_COEFF,SHIELDS_SELL_COEFF,SHIPS_SELL_COEFF,SPEARS_SELL_COEFF,SWORDS_SELL_COEFF," +
                "COPPER_SELL_COEFF,IRON_SELL_COEFF,PLUMBUM_SELL_COEFF,STONE_SELL_COEFF,WOOD_SELL_COEFF,OIL_SELL_COEFF,ALUMINUM_SELL_COEFF,RUBBER_SELL_COEFF,BREAD_SELL_COEFF," +
                "CLOTHES_SELL_COEFF,COWS_SELL_COEFF,FLOUR_SELL_COEFF,FUR_SELL_COEFF,HATS_SELL_COEFF,HORSES_SELL_COEFF,INCENSE_SELL_COEFF,MEAT_SELL_COEFF,SALT_SELL_COEFF," +
                "SHEEPS_SELL_COEFF,WHEAT_SELL_COEFF ) " +
                "VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10, " +
                "?11, ?12, ?13, ?14, ?15, ?16, ?17, ?18, ?19, ?20, " +
                "?21, ?22, ?23, ?24, ?25, ?26, ?27, ?28, ?29, ?30," +
                " ?31, ?32, ?33, ?34, ?35, ?36, ?37, ?38, ?39, ?40," +
                " ?41, ?42, ?43, ?44, ?45, ?46, ?47, ?48, ?49, ?50," +
                " ?51, ?52)"
        );
        // String.valueOf uses BigDecimal's toString, which can give scientific notation such as
        // 1E+3 for unscaled value 1 with scale -3. The BigDecimal(String) parse in load accepts
        // that form, so the value round-trips exactly. A null coefficient becomes the text null,
        // which load would then fail to parse.
        String[] args = new String[]{String.valueOf(coefficients.getBowsBuyCoeff()), String.valueOf(coefficients.getHelmetsBuyCoeff()), String.valueOf(coefficients.getShieldsBuyCoeff()),
        String.valueOf(coefficients.getShipsBuyCoeff()), String.valueOf(coefficients.getSpearsBuyCoeff()), String.valueOf(coefficients.getSwordsBuyCoeff()), String.valueOf(coefficients.getCopperBuyCoeff()),
        String.valueOf(coefficients.getIronBuyCoeff()), String.valueOf(coefficients.getPlumbumBuyCoeff()), String.valueOf(coefficients.getStoneBuyCoeff()), String.valueOf(coefficients.getWoodBuyCoeff()),
        String.valueOf(coefficients.getOilBuyCoeff()), String.valueOf(coefficients.getAluminumBuyCoeff()), String.valueOf(coefficients.getRubberBuyCoeff()), String.valueOf(coefficients.getBreadBuyCoeff()),
        String.valueOf(coefficients.getClothesBuyCoeff()), String.valueOf(coefficients.getCowsBuyCoeff()), String.valueOf(coefficients.getFlourBuyCoeff()), String.valueOf(coefficients.getFurBuyCoeff()),
        String.valueOf(coefficients.getHatsBuyCoeff()), String.valueOf(coefficients.getHorsesBuyCoeff()), String.valueOf(coefficients.getIncenseBuyCoeff()), String.valueOf(coefficients.getMeatBuyCoeff()),
        String.valueOf(coefficients.getSaltBuyCoeff()), String.valueOf(coefficients.getSheepsBuyCoeff()), String.valueOf(coefficients.getWheatBuyCoeff()), String.valueOf(coefficients.getBowsSellCoeff()),
        String.valueOf(coefficients.getHelmetsSellCoeff()), String.valueOf(coefficients.getShieldsSellCoeff()), String.valueOf(coefficients.getShipsSellCoeff()), String.valueOf(coefficients.getSpearsSellCoeff()),
        String.valueOf(coefficients.getSwordsSellCoeff()), String.valueOf(coefficients.getCopperSellCoeff()), String.valueOf(coefficients.getIronSellCoeff()), String.valueOf(coefficients.getPlumbumSellCoeff()),
        String.valueOf(coefficients.getStoneSellCoeff()), String.valueOf(coefficients.getWoodSellCoeff()), String.valueOf(coefficients.getOilSellCoeff()), String.valueOf(coefficients.getAluminumSellCoeff()),
        String.valueOf(coefficients.getRubberSellCoeff()), String.valueOf(coefficients.getBreadSellCoeff()), String.valueOf(coefficients.getClothesSellCoeff()), String.valueOf(coefficients.getCowsSellCoeff()),
        String.valueOf(coefficients.getFlourSellCoeff()), String.valueOf(coefficients.getFurSellCoeff()), String.valueOf(coefficients.getHatsSellCoeff()), String.valueOf(coefficients.getHorsesSellCoeff()),
        String.valueOf(coefficients.getIncenseSellCoeff()), String.valueOf(coefficients.getMeatSellCoeff()), String.valueOf(coefficients.getSaltSellCoeff()), String.valueOf(coefficients.getSheepsSellCoeff()),
        String.valueOf(coefficients.getWheatSellCoeff())};
        // bindAllArgsAsStrings binds args[i] to parameter i + 1, so the array order, not the
        // getter names, decides which column each value lands in.
        statement.bindAllArgsAsStrings(args);
        return statement;
    }

    /**
     * The name says drop, but this compiles a DELETE of every row and leaves the table in place.
     */
    public SQLiteStatement createDropStatement() {
        return getDb().compileStatement("DELETE FROM TRADE_COEFFICIENTS");
    }
}
