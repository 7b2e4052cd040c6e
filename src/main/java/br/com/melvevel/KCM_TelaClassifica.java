/*
 * Shows a championship standings table computed from one SQLite database, whose name arrives in
 * the nomeDB extra, and lets the user edit the points tables behind it in a popup. onCreate runs
 * three statements from sqlstrings on the shared bancoDados handle. It then sums race, practice
 * and extra points per pilot into TableLayoutClass. The popup has three tabs chosen by a
 * RadioGroup; each tab loads its table into editable rows and rebinds the insert, delete and save
 * buttons to that table. Inserts and deletes reopen the popup on the same tab, while save writes
 * every row and restarts the activity so the standings are computed again.
 */
package br.com.melvevel;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import auxiliar.sqlstrings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class KCM_TelaClassifica extends Activity {
    /**
     * Statement run through abreouCriaBanco for the selected popup tab; each tab change sets it
     * again before it is used.
     */
    protected String sqlAbrePonto;
    /**
     * Select that fills the popup rows for the selected tab; only the race and practice selects
     * are ordered by position.
     */
    protected String sqlCursorSelect;
    /**
     * Shared handle: abreouCriaBanco and each save step close the handle it holds before opening a
     * new one. The insert and delete methods run on whatever handle is current, and onDestroy
     * closes it.
     */
    public SQLiteDatabase bancoDados = null;
    Button btn_classif_pontos;
    /**
     * popupView and popupWindow are replaced by a new inflated view and window on each click of
     * btn_classif_pontos, so later handlers act on the newest popup.
     */
    View popupView;
    PopupWindow popupWindow;
    private TableLayout tableLayoutPontos;
    ImageButton btninsere;
    ImageButton btnDelete;
    ImageButton btnSalvarExit;
    /**
     * id_pontoextra of an extra row as text; set while the extra tab loads and again for each row
     * in its save loop.
     */
    String idextra;
    protected RadioButton radiobtn0_corrida;
    protected RadioButton radiobtn1_treino;
    protected RadioButton radiobtn2_extra;
    RadioGroup radiogrouppop;
    private TableLayout TableLayoutClass;
    static int idcampeonato;

    /**
     * Static; set from the launching intent in onCreate and passed on in every intent this screen
     * starts.
     */
    static String nomeDB;

    /**
     * Builds the standings table once per launch and wires the button that opens the points
     * editor; any change to the points restarts the activity, which runs this again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classifica);
        TableLayoutClass = (TableLayout) findViewById(R.id.TableLayoutClass);
        Intent it1 = getIntent();
        nomeDB = it1.getStringExtra("nomeDB");
        btn_classif_pontos = (Button) findViewById(R.id.btn_Classif_pontos);

        // Each call replaces bancoDados, so after the third statement bancoDados is left open on
        // nomeDB for the insert and delete methods.
        abreouCriaBanco(sqlstrings.sqlPontoCorrida);
        abreouCriaBanco(sqlstrings.sqlPontoTreino);
        abreouCriaBanco(sqlstrings.sqlPontoExtra);

        // The popup is inflated again on every click, and the fields for its table, buttons and
        // radio buttons are reassigned, so any handler that reads those fields afterwards reaches
        // the newest popup.
        btn_classif_pontos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater
                        = (LayoutInflater) getBaseContext()
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                popupView = layoutInflater.inflate(R.layout.popuppontos, null);
                popupWindow = new PopupWindow(popupView,
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);

                tableLayoutPontos = (TableLayout) popupView.findViewById(R.id.TableLayoutPontos);
                btnDelete = (ImageButton) popupView.findViewById(R.id.btn_popupExclui);
                btninsere = (ImageButton) popupView.findViewById(R.id.ButtonPopupInserePonto);
                btnSalvarExit = (ImageButton) popupView.findViewById(R.id.btn_okPontos);

                radiogrouppop = (RadioGroup) popupView.findViewById(R.id.radioGroup1);
                radiobtn0_corrida = (RadioButton) popupView.findViewById(R.id.radio0);
                radiobtn1_treino = (RadioButton) popupView.findViewById(R.id.radio1);
                radiobtn2_extra = (RadioButton) popupView.findViewById(R.id.radio2);

                // Focusable lets the EditText cells in the popup take keyboard input; outside
                // touches are delivered to the interceptor set below.
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());

                popupWindow.setTouchInterceptor(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // a touch outside the popup closes it
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            popupWindow.dismiss();
                            return true;
                        }
                        return false;
                    }
                });

                // Each branch clears the rows, reopens bancoDados through abreouCriaBanco, fills
                // one table and rebinds all three buttons. Because the buttons are rebound on
                // every change, they always act on the table of the tab that is checked.
                radiogrouppop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        if (checkedId == R.id.radio0) {
                            // Clearing first stops rows of the previous tab from staying above the
                            // new ones.
                            tableLayoutPontos.removeAllViews();
                            sqlAbrePonto = sqlstrings.sqlPontoCorrida;
                            sqlCursorSelect = "select * from PontuacaoCorrida " +
                                    " ORDER BY PosicaoCorrida;";
                            abreouCriaBanco(sqlAbrePonto);
                            // A separate handle used only for reading; closing it does not touch
                            // bancoDados, which the buttons use later.
                            SQLiteDatabase myDB = getApplicationContext().openOrCreateDatabase(nomeDB
                                    , MODE_PRIVATE, null);
                            try {
                                Cursor c = myDB.rawQuery(sqlCursorSelect, null);
                                // An empty table adds no rows, but the buttons below are still
                                // bound.
                                if (c.moveToFirst()) {
                                    do {
                                        TableRow row = new TableRow(getApplicationContext());
                                        row.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                                        // The save handler parses cell 0 as the position, so the
                                        // first column returned by select * must hold it.
                                        String[] colText = {c.getString(0), c.getString(1)};
                                        for (String text : colText) {
                                            EditText tv = new EditText(getApplicationContext());
                                            tv.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                                            tv.setGravity(Gravity.CENTER);
                                            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.ourocolorgradiente));
                                            tv.setTextSize(13);
                                            tv.setText(text);
                                            // applyDimension scales dp by screen density: at
                                            // density 2.0 this 80 dp is 160 px, and the 60 dp used
                                            // for the points cell is 120 px.
                                            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
                                            // The first cell, the position, is read-only and
                                            // wider; only the second cell, the points, can be
                                            // edited.
                                            if (colText[0] == text) {
                                                tv.setFocusable(false);
                                                tv.setWidth(px);

                                            } else {
                                                tv.setFocusable(true);
                                                px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
                                                tv.setWidth(px);
                                            }

                                            row.addView(tv);
                                        }
                                        tableLayoutPontos.addView(row);
                                    } while (c.moveToNext());
                                }
                                c.close();
                            } catch (Exception e) {

                            }
                            myDB.close();

                            // After the insert, the popup is dismissed and reopened by clicking
                            // the main button, then the corrida radio is clicked so the user stays
                            // on this tab with the new row visible.
                            btninsere.setOnClickListener(new View.OnClickListener() {

                                public void onClick(View v) {
                                    inserepontosCorrida();
                                    KCM_Telainicial.exportDB();
                                    popupWindow.dismiss();
                                    tableLayoutPontos.removeAllViews();
                                    // This click inflates a new popup and reassigns
                                    // radiobtn0_corrida, so the next line clicks the radio button
                                    // of the new popup, not the dismissed one.
                                    btn_classif_pontos.performClick();
                                    radiobtn0_corrida.performClick();

                                }
                            });


                            btnDelete.setOnClickListener(new View.OnClickListener() {

                                public void onClick(View v) {
                                    deletepontosCorrida();
                                    KCM_Telainicial.exportDB();
                                    popupWindow.dismiss();
                                    tableLayoutPontos.removeAllViews();
                                    btn_classif_pontos.performClick();
                                    radiobtn0_corrida.performClick();
                                }
                            });

                            // Writes the points of every row back, then restarts this activity so
                            // the standings in onCreate are computed again from the new values.
                            btnSalvarExit.setOnClickListener(new View.OnClickListener() {

                                private String pos;
                                private String posponto;

                                public void onClick(View v) {
                                    // Rows are read from the views, not the cursor, so edits typed
                                    // into the points cells are what gets saved.
                                    int contadortable = tableLayoutPontos.getChildCount();
                                    for (int ii = 0; ii < contadortable; ii++) {
                                        View view = tableLayoutPontos.getChildAt(ii);

                                        if (view instanceof TableRow) {
                                            TableRow row = (TableRow) view;

                                            EditText et = (EditText) row.getChildAt(0);
                                            pos = et.getText().toString();

                                            EditText et2 = (EditText) row.getChildAt(1);
                                            posponto = et2.getText().toString();
                                        }
                                        try {
                                            // Each row closes and reopens bancoDados before its
                                            // update, so one failed row does not stop the rows
                                            // after it.
                                            if (bancoDados != null) bancoDados.close();
                                            bancoDados = openOrCreateDatabase(nomeDB,
                                                    MODE_PRIVATE, null);
                                            // The position is parsed into the SQL and the points
                                            // are bound as a parameter. For a row showing 3 and 15
                                            // this runs UPDATE PontuacaoCorrida SET
                                            // PontosCorrida='15' WHERE PosicaoCorrida = 3. A
                                            // non-numeric position throws, is caught below, and
                                            // the loop moves on.
                                            String sql = "UPDATE PontuacaoCorrida SET PontosCorrida=? WHERE PosicaoCorrida = " + Integer.parseInt(pos) + ";";
                                            bancoDados.execSQL(sql, new Object[]{posponto});

                                        } catch (Exception erro) {
                                            String MYerroUnique = null;
                                            // A message containing "unique" after its first
                                            // character gets the localized text; any other message
                                            // leaves MYerroUnique null, and that null is what the
                                            // toast appends.
                                            if (erro.getMessage().indexOf("unique") > 0) {
                                                MYerroUnique = getResources().getString(R.string.erronomejaexiste);
                                            }
                                            Toast.makeText(getApplicationContext(),
                                                    "erro banco de dados UPDate:" + MYerroUnique, Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    // The restart passes nomeDB again, because the new instance
                                    // reads it from its own intent in onCreate.
                                    KCM_Telainicial.exportDB();
                                    popupWindow.dismiss();

                                    Intent passCamp = new Intent();
                                    passCamp.setClass(KCM_TelaClassifica.this, KCM_TelaClassifica.class);
                                    passCamp.putExtra("nomeDB", nomeDB);
                                    startActivity(passCamp);
                                    finish();
                                }
                            });

                        } else if (checkedId == R.id.radio1) {
                            // Same flow as the race tab, using PontuacaoTreino with PosicaoTreino
                            // and PontosTreino and returning to the practice radio after insert or
                            // delete.
                            tableLayoutPontos.removeAllViews();
                            sqlAbrePonto = sqlstrings.sqlPontoTreino;
                            sqlCursorSelect = "select * from PontuacaoTreino " +
                                    " ORDER BY PosicaoTreino;";
                            abreouCriaBanco(sqlAbrePonto);
                            SQLiteDatabase myDB = getApplicationContext().openOrCreateDatabase(nomeDB
                                    , MODE_PRIVATE, null);
                            try {
                                Cursor c = myDB.rawQuery(sqlCursorSelect, null);
                                if (c.moveToFirst()) {
                                    do {
                                        TableRow row = new TableRow(getApplicationContext());
                                        row.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                                        String[] colText = {c.getString(0), c.getString(1)};
                                        for (String text : colText) {
                                            EditText tv = new EditText(getApplicationContext());
                                            tv.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                                            tv.setGravity(Gravity.CENTER);
                                            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.ourocolorgradiente));
                                            tv.setTextSize(13);
                                            tv.setText(text);
                                            if (colText[0] == text) {
                                                tv.setFocusable(false);
                                                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
                                                tv.setWidth(px);
                                            } else {
                                                tv.setFocusable(true);
                                                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
                                                tv.setWidth(px);
                                            }

                                            row.addView(tv);
                                        }
                                        tableLayoutPontos.addView(row);
                                    } while (c.moveToNext());
                                }
                                c.close();
                            } catch (Exception e) {

                            }
                            myDB.close();

                            btninsere.setOnClickListener(new View.OnClickListener() {

                                public void onClick(View v) {
                                    inserepontosTreino();
                                    KCM_Telainicial.exportDB();
                                    popupWindow.dismiss();
                                    tableLayoutPontos.removeAllViews();
                                    btn_classif_pontos.performClick();
                                    // Clicking the practice radio here is a real change, since
                                    // reopening the popup leaves the race radio checked, so the
                                    // practice rows load.
                                    radiobtn1_treino.performClick();
                                }
                            });


                            btnDelete.setOnClickListener(new View.OnClickListener() {

                                public void onClick(View v) {
                                    deletepontosTreino();
                                    KCM_Telainicial.exportDB();
                                    popupWindow.dismiss();
                                    tableLayoutPontos.removeAllViews();
                                    btn_classif_pontos.performClick();
                                    radiobtn1_treino.performClick();
                                }
                            });

                            btnSalvarExit.setOnClickListener(new View.OnClickListener() {

                                private String pos;
                                private String posponto;

                                public void onClick(View v) {
                                    int contadortable = tableLayoutPontos.getChildCount();
                                    for (int ii = 0; ii < contadortable; ii++) {
                                        View view = tableLayoutPontos.getChildAt(ii);

                                        if (view instanceof TableRow) {
                                            TableRow row = (TableRow) view;

                                            EditText et = (EditText) row.getChildAt(0);
                                            pos = et.getText().toString();

                                            EditText et2 = (EditText) row.getChildAt(1);
                                            posponto = et2.getText().toString();
                                        }
                                        try {
                                            if (bancoDados != null) bancoDados.close();
                                            bancoDados = openOrCreateDatabase(nomeDB,
                                                    MODE_PRIVATE, null);
                                            // Same parse-and-bind update as the race tab, keyed on
                                            // PosicaoTreino.
                                            String sql = "UPDATE PontuacaoTreino SET PontosTreino=? WHERE PosicaoTreino = " + Integer.parseInt(pos) + ";";
                                            bancoDados.execSQL(sql, new Object[]{posponto});
                                        } catch (Exception erro) {
                                            String MYerroUnique = null;
                                            if (erro.getMessage().indexOf("unique") > 0) {
                                                MYerroUnique = getResources().getString(R.string.erronomejaexiste);
                                            }
                                            Toast.makeText(getApplicationContext(),
                                                    "erro banco de dados UPDate:" + MYerroUnique, Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    KCM_Telainicial.exportDB();
                                    popupWindow.dismiss();
                                    Intent passCamp = new Intent();
                                    passCamp.setClass(KCM_TelaClassifica.this, KCM_TelaClassifica.class);
                                    passCamp.putExtra("nomeDB", nomeDB);
                                    startActivity(passCamp);
                                    finish();
                                }
                            });

                        } else {
                            // The extra table has no position column: rows come in the order
                            // SQLite returns them, and each row is matched by its id instead.
                            tableLayoutPontos.removeAllViews();
                            sqlAbrePonto = sqlstrings.sqlPontoExtra;
                            sqlCursorSelect = "select * from PontuacaoExtra;";

                            abreouCriaBanco(sqlAbrePonto);
                            SQLiteDatabase myDB = getApplicationContext().openOrCreateDatabase(nomeDB
                                    , MODE_PRIVATE, null);
                            try {
                                Cursor c = myDB.rawQuery(sqlCursorSelect, null);
                                if (c.moveToFirst()) {
                                    do {
                                        TableRow row = new TableRow(getApplicationContext());
                                        row.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                                        // Columns 1 and 2 are shown; column 0, the id, is not
                                        // displayed and is kept on the row instead.
                                        String[] colText = {c.getString(1), c.getString(2)};
                                        idextra = c.getString(0);
                                        // The save handler reads this view id back to choose the
                                        // row to update, so it must stay the value of column 0.
                                        row.setId(c.getInt(0));
                                        for (String text : colText) {
                                            EditText tv = new EditText(getApplicationContext());
                                            tv.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                                            tv.setGravity(Gravity.CENTER);
                                            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.ourocolorgradiente));
                                            tv.setTextSize(13);
                                            tv.setText(text);
                                            if (colText[0] == text) {
                                                tv.setFocusable(false);
                                                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
                                                tv.setWidth(px);
                                            } else {
                                                tv.setFocusable(true);
                                                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
                                                tv.setWidth(px);
                                            }

                                            row.addView(tv);
                                        }
                                        tableLayoutPontos.addView(row);
                                    } while (c.moveToNext());
                                }
                                c.close();
                            } catch (Exception e) {

                            }
                            myDB.close();

                            btninsere.setOnClickListener(new View.OnClickListener() {

                                public void onClick(View v) {
                                    inserepontosExtra();
                                    KCM_Telainicial.exportDB();
                                    popupWindow.dismiss();
                                    tableLayoutPontos.removeAllViews();
                                    btn_classif_pontos.performClick();
                                    // Reopening the popup lands on the race tab, so this click
                                    // switches it to the extra tab.
                                    radiobtn2_extra.performClick();
                                }
                            });


                            btnDelete.setOnClickListener(new View.OnClickListener() {

                                public void onClick(View v) {
                                    deletepontosExtra();
                                    KCM_Telainicial.exportDB();
                                    popupWindow.dismiss();
                                    tableLayoutPontos.removeAllViews();
                                    btn_classif_pontos.performClick();
                                    radiobtn2_extra.performClick();
                                }
                            });

                            btnSalvarExit.setOnClickListener(new View.OnClickListener() {

                                private String posponto;

                                public void onClick(View v) {
                                    // Only the points cell is read for extras; the row is chosen
                                    // by idextra, the id that the row carries.
                                    int contadortable = tableLayoutPontos.getChildCount();
                                    for (int ii = 0; ii < contadortable; ii++) {
                                        View view = tableLayoutPontos.getChildAt(ii);

                                        if (view instanceof TableRow) {
                                            TableRow row = (TableRow) view;

                                            EditText et2 = (EditText) row.getChildAt(1);
                                            posponto = et2.getText().toString();
                                            // Rebuilt from the view id that was set from column 0
                                            // while loading, so every row updates its own record.
                                            idextra = String.valueOf(row.getId());

                                        }
                                        try {
                                            if (bancoDados != null) bancoDados.close();
                                            bancoDados = openOrCreateDatabase(nomeDB,
                                                    MODE_PRIVATE, null);
                                            // Extra points are written to the PontosCorrida column
                                            // of PontuacaoExtra, the same column the standings
                                            // query sums for extras.
                                            String sql = "UPDATE PontuacaoExtra SET PontosCorrida=? WHERE id_pontoextra = " + idextra + ";";

                                            bancoDados.execSQL(sql, new Object[]{posponto});
                                        } catch (Exception erro) {
                                            String MYerroUnique = null;
                                            if (erro.getMessage().indexOf("unique") > 0) {
                                                MYerroUnique = getResources().getString(R.string.erronomejaexiste);
                                            }
                                            Toast.makeText(getApplicationContext(),
                                                    "erro banco de dados UPDate:" + MYerroUnique, Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    KCM_Telainicial.exportDB();
                                    popupWindow.dismiss();
                                    Intent passCamp = new Intent();
                                    passCamp.setClass(KCM_TelaClassifica.this, KCM_TelaClassifica.class);
                                    passCamp.putExtra("nomeDB", nomeDB);
                                    startActivity(passCamp);
                                    finish();
                                }
                            });

                        }
                    }
                });

                // Practice is clicked before race so that the race click is always a change of the
                // checked button; a RadioGroup only calls its listener on a change, and this makes
                // the popup open with the race rows loaded.
                radiobtn1_treino.performClick();

                radiobtn0_corrida.performClick();


                // Offsets are in pixels: the popup appears 80 px to the right of the button and 30
                // px above its lower edge.
                popupWindow.showAsDropDown(btn_classif_pontos, 80, -30);

            }
        });

        // Opening and closing once creates the database file if it does not exist before it is
        // opened for reading.
        getApplicationContext().openOrCreateDatabase(nomeDB
                , MODE_PRIVATE, null).close();
        SQLiteDatabase myDB = getApplicationContext().openOrCreateDatabase(nomeDB
                , MODE_PRIVATE, null);

        try {
            // Three row sets are joined with UNION ALL and summed per pilot: race points by
            // finishing position, with COUNT(*) giving races run and SUM of positions; practice
            // points by practice position; and extra points for the pilot whose name equals
            // campeonato.MelhorTempo_Volta. Race rows with an empty position are left out. The
            // outer sort is total points descending, then races descending, then position sum
            // ascending. For example, two pilots with 25 points and 3 races each, with position
            // sums 6 and 9, rank in that order.
            Cursor c = myDB.rawQuery("SELECT   nome_piloto," +
                    "sum(pontos),sum(qtcorridas),sum(posicao) " +
                    "FROM  " +
                    "(SELECT   p.nome_piloto,        " +
                    "SUM (pc.pontoscorrida)pontos,           SUM (cp.posicaocorrida)posicao,           COUNT ( * ) qtcorridas    " +
                    "FROM  " +
                    "gp_corrida_piloto cp  LEFT OUTER JOIN   " +
                    "pontuacaocorrida pc ON  cp.posicaocorrida = pc.posicaocorrida , pilotos p " +
                    "WHERE       cp.id_piloto = p.id_piloto and cp.posicaocorrida <>'' GROUP BY   p.nome_piloto " +
                    "UNION ALL " +
                    "SELECT   p.nome_piloto, SUM (pt.pontostreino), 0, 0 qttreino " +
                    "FROM" +
                    "   pontuacaotreino pt, pilotos p, gp_treino_piloto tp" +
                    " WHERE tp.id_piloto = p.id_piloto AND tp.posicaotreino = pt.posicaotreino" +
                    " GROUP BY   p.nome_piloto  " +
                    "UNION ALL" +
                    " SELECT   p.nome_piloto," +
                    "SUM (pe.PontosCorrida),0,0 qttreino " +
                    "FROM" +
                    "   pontuacaoextra pe,pilotos p," +
                    "(select p.id_piloto id, pe.Extra_nome ex " +
                    "from campeonato, pilotos p,PontuacaoExtra pe " +
                    "where p.nome_piloto=campeonato.MelhorTempo_Volta) " +
                    "WHERE id = p.id_piloto AND ex = pe.Extra_nome " +
                    "GROUP BY   p.nome_piloto ) GROUP BY nome_piloto ORDER BY  2 DESC, 3 DESC,4;", null);

            if (c.moveToFirst()) {
                do {
                    TableRow row = new TableRow(this);
                    // Rank comes from the cursor position, so pilots tied on every sort key still
                    // get different ranks, in whatever order SQLite returns them.
                    String n = String.valueOf(c.getPosition() + 1);
                    row.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                    // The position sum is used only for ordering and is not shown; the columns are
                    // rank, name, points and race count.
                    String[] colText = {n, c.getString(0), c.getString(1), c.getString(2)};
                    for (String text : colText) {

                        TextView tv = new TextView(this);
                        tv.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                        tv.setGravity(Gravity.CENTER);
                        tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
                        tv.setTextSize(13);
                        tv.setText(text);

                        row.addView(tv);
                        row.setBackgroundDrawable(getResources().getDrawable(R.drawable.cinzacolorgradiente));
                    }
                    TableLayoutClass.addView(row);
                } while (c.moveToNext());
            }
            // The cursor is read fully before it and the database are closed. A query failure
            // leaves the table empty without any message.
            c.close();
        } catch (Exception e) {
        }
        myDB.close(); //fecha o banco de dados
        // criação do Adview
        AdView adView = (AdView) this.findViewById(R.id.adView2);
        // A default ad request is loaded into the banner in the layout each time the screen is
        // created.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }


    /**
     * Back returns to KCM_TelaCampeonato with the same nomeDB instead of popping the back stack,
     * and finishes this screen.
     */
    public void onBackPressed() {
        Intent passCamp = new Intent();
        passCamp.setClass(KCM_TelaClassifica.this, KCM_TelaCampeonato.class);
        passCamp.putExtra("nomeDB", nomeDB);
        startActivity(passCamp);
        finish();
    }

    /**
     * Closes whichever bancoDados handle was opened last, whether by abreouCriaBanco or a save
     * step.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bancoDados != null) bancoDados.close();
    }

    /**
     * Opens nomeDB into bancoDados, closing the handle it held, and runs one statement on it.
     * Later inserts and deletes reuse this bancoDados. Errors are shown as a toast and not
     * rethrown.
     */
    public void abreouCriaBanco(String sql) { //cria o banco de dados se não existir ou abre
        try {
            if (bancoDados != null) bancoDados.close();
            bancoDados = openOrCreateDatabase(nomeDB,
                    MODE_PRIVATE, null);
            bancoDados.execSQL(sql);
        } catch (Exception erro) {
            Toast.makeText(this, this.getResources().getString(R.string.erroabrindoBD) + erro.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Appends a race position with 0 points, numbered one past the current row count: with 3 rows,
     * the new row gets position 4. Under insert or ignore, a row that would break a constraint of
     * the table is skipped without an error. It runs on the current bancoDados, which
     * abreouCriaBanco has opened when the tab was selected.
     */
    public void inserepontosCorrida() {
        try {
            String sql = "insert or ignore into PontuacaoCorrida (PontosCorrida,PosicaoCorrida) VALUES " +
                    "('0'," +
                    "(select count(*) from PontuacaoCorrida)+1);";

            bancoDados.execSQL(sql);
        } catch (Exception erro) {
            String MYerroUnique = null;

            if (erro.getMessage().indexOf("unique") > 0) {
                MYerroUnique = this.getResources().getString(R.string.erronomejaexiste);
            }

            Toast.makeText(this, this.getResources().getString(R.string.erroinserirnoBD) + MYerroUnique, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Same as the race insert for the practice table: with 5 rows, practice position 6 is added
     * with 0 points.
     */
    public void inserepontosTreino() {
        try {
            String sql = "insert or ignore into PontuacaoTreino (PontosTreino,PosicaoTreino) VALUES " +
                    "('0'," +
                    "(select count(*) from PontuacaoTreino)+1);";
            bancoDados.execSQL(sql);
        } catch (Exception erro) {
            String MYerroUnique = null;

            if (erro.getMessage().indexOf("unique") > 0) {
                MYerroUnique = this.getResources().getString(R.string.erronomejaexiste);
            }

            Toast.makeText(this, this.getResources().getString(R.string.erroinserirnoBD) + MYerroUnique, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds a 0-point extra row named by the melhorvoltasql_pontos string resource; the standings
     * query gives points only to extra rows whose name matches.
     */
    public void inserepontosExtra() {
        try {
            String sql = "insert or ignore into PontuacaoExtra (PontosCorrida,Extra_nome) VALUES " +
                    "('0'," +
                    "'" + getResources().getString(R.string.melhorvoltasql_pontos) + "');";

            bancoDados.execSQL(sql);

        } catch (Exception erro) {
            String MYerroUnique = null;

            if (erro.getMessage().indexOf("unique") > 0) {
                MYerroUnique = this.getResources().getString(R.string.erronomejaexiste);
            }

            Toast.makeText(this, this.getResources().getString(R.string.erroinserirnoBD) + MYerroUnique, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Removes the practice row with the highest position, the one the insert adds last; on an
     * empty table the subquery is null and no row is deleted.
     */
    public void deletepontosTreino(){
        try {
            String sql = "delete from PontuacaoTreino where PosicaoTreino = (select max(PosicaoTreino) from PontuacaoTreino);";
            bancoDados.execSQL(sql);
        }
        catch(Exception erro){
            Toast.makeText(KCM_TelaClassifica.this, "Erro: "+erro, Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Removes the race row with the highest position, so insert and delete add and remove at the
     * end of the list, keeping positions numbered 1 to the count.
     */
    public void deletepontosCorrida(){
        try {
            String sql = "delete from PontuacaoCorrida where PosicaoCorrida = (select max(PosicaoCorrida) from PontuacaoCorrida);";
            bancoDados.execSQL(sql);
        }
        catch(Exception erro){
            Toast.makeText(KCM_TelaClassifica.this, "Erro: "+erro, Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Removes the extra row with the largest id_pontoextra; an empty table deletes nothing.
     */
    public void deletepontosExtra(){
        try {
            String sql = "delete from PontuacaoExtra where id_pontoextra = (select max(id_pontoextra) from PontuacaoExtra);";
            bancoDados.execSQL(sql);
        }
        catch(Exception erro){
            Toast.makeText(KCM_TelaClassifica.this, "erro:"+erro, Toast.LENGTH_LONG).show();
        }
    }


}
