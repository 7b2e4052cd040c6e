/*
 * Shows and saves one GP of a championship in two tabbed tables, qualifying (Treino) and race
 * (Corrida), backed by the SQLite database named by the nomeDB extra. onCreate opens the database
 * through abreouCriaBanco, adds missing pilot rows with insereTreinoCorrida, then builds one
 * TableRow of EditText cells per stored row, keeping that row's primary key as the view id. The
 * save button writes the GP name and date with atualizaGPcamp, then walks both tables twice: the
 * first pass finds the position-1 values, the second computes gaps against them, and each pass
 * writes every row back by its view id. After saving, the activity restarts itself so the tables
 * are rebuilt from the stored rows. The shared bancoDados handle is reopened before each row's
 * update and closed in onDestroy.
 */
package br.com.melvevel;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import auxiliar.sqlstrings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class KCM_TelaGP extends Activity {

	/**
	 * Static, so shared by every instance of this screen; the restart after saving passes it again
	 * in the intent.
	 */
	static int idcampeonato;
	static String nomeDB;
	public static String pastaraizDB;
	
	public static File sd = null;
	
	EditText editGP_NomeGP, editGP_DataGP;
	TableLayout tablelayouGPTreino, tablelayoutGPCorrida;
	TabHost tabHost;
	Button btn_saveCorrida, btn_Classif;
	String nomegp;
	
	/**
	 * The pole's best-lap time. Each save starts it from null, so a gap is computed only against
	 * a position-1 row of the GP being saved.
	 */
	static String resultPos1 = null;
	
	/**
	 * cellCount counts cells as they are built so that its remainder picks the column: in the
	 * training table it runs on across rows, six cells each, from its initial 0; in the race table
	 * it is reset to 0 for each row of nine.
	 */
	private int cellCount;
	/**
	 * Each offset is set again before its test on every cell, so its later increment has no
	 * lasting effect; each sum cellCount+offset selects a single column.
	 */
	private int timeCellOffset, timeGapCellOffset, lapGapCellOffset;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gptabela);
        
        AdView adView = (AdView)this.findViewById(R.id.adView3);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
		// Builds the RaceChampManager/DataBase folder under the external storage root and creates
		// it, with any parent folders, when it is absent.
		pastaraizDB = "RaceChampManager/DataBase";
		File path = Environment.getExternalStorageDirectory();
		sd = new File(path, pastaraizDB);
	    if(!sd.exists()){
	    	sd.mkdirs();
	    }
        
        editGP_NomeGP = (EditText) findViewById(R.id.editTxt_gp_NomeGP);
        editGP_DataGP = (EditText) findViewById(R.id.edTxt_gp_DataGP);
        tablelayouGPTreino = (TableLayout)findViewById(R.id.TableLayoutGP_Treino);
        tablelayoutGPCorrida = (TableLayout)findViewById(R.id.TableLayoutGP_Corrida);
        btn_saveCorrida = (Button) findViewById(R.id.btn_saveCorrida);
        btn_Classif = (Button) findViewById(R.id.btn_Class);
        tabHost = (TabHost)findViewById(R.id.tabHostGPTable);
        
        editGP_NomeGP.requestFocus();
        
        // Tabs
        tabHost.setup();
        
        //Tab 1
        TabHost.TabSpec spec1 = tabHost.newTabSpec("Treino");
        spec1.setContent(R.id.tab11);
        spec1.setIndicator(getResources().getString(R.string.laygptab_tab1));
        
        //Tab 2
        TabHost.TabSpec spec2 = tabHost.newTabSpec("Corrida");
        spec2.setContent(R.id.tab12);
        spec2.setIndicator(getResources().getString(R.string.laygptab_tab2));
        
        tabHost.addTab(spec1);
        tabHost.addTab(spec2);

        // Missing extras give null for the strings and 0 for idcampeonato.
        Intent i = getIntent();
        nomeDB = i.getStringExtra("nomeDB");
    	nomegp = i.getStringExtra("nomegp");
    	idcampeonato = i.getIntExtra("idcampeonato", 0);
    	
    	// Each call closes the previous handle, so after both calls bancoDados holds one open
    	// handle, which insereTreinoCorrida and atualizaGPcamp then use.
    	abreouCriaBanco(sqlstrings.sqlTreino_Piloto);
    	abreouCriaBanco(sqlstrings.sqlCorrida_Piloto);

    	// Must come after abreouCriaBanco, which opens bancoDados.
    	insereTreinoCorrida(); //Insere os pilotos do campeonato no resultado do treino e corrida
    	
    	KCM_Telainicial.exportDB(); // Exporta o banco de dados
    	
    	// Botão para ir direto a tela de classificaçao
    	btn_Classif.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
        		Intent intent = new Intent();
        		intent.setClass(KCM_TelaGP.this, KCM_TelaClassifica.class);
        		intent.putExtra("nomeDB", nomeDB);
        		startActivity(intent);
        		finish();		
			}
    	  });

    	// Botão salvar dados do GP
    	btn_saveCorrida.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Declared once per click, outside the pass loop, so voltaPos1 and resultCorrida
				// found in the first pass are still set in the second.
				int id = 0,idcorrida = 0;
				String numkart = null, melhorvoltatempo = null, difpole = null, posicaotreino = null;
				
				String numkart_Cor = null,numVoltasTot_Cor = null, TempoTot_Cor = null, DifnumVoltasTot_Cor = null, DifTempoTot_Cor = null, CorridaMelhorTempoVolta = null,
						PosicaoCorrida = null, resultCorrida = null, voltaPos1 = null;
				resultPos1 = null;

				// Runs on whatever bancoDados handle is open, before the loop starts reopening it.
				atualizaGPcamp();	

				// The position-1 row can sit anywhere in the table, so pass 0 only records its
				// values and writes each row as typed; pass 1 computes every gap against them and
				// writes the rows again.
				for (int h = 0; h < 2; h++)	// duas vezes para concluir as diferenças de tempo na corrida
				{
					// Starts at 1, so child 0 of each table is never read; the race table is read
					// at the same index and must have at least as many children as the training
					// table.
					for (int i = 1, j = tablelayouGPTreino.getChildCount(); i < j; i++) {

						// These ids are the primary keys set with setId when the rows were built,
						// and they select the rows to update.
						id = tablelayouGPTreino.getChildAt(i).getId();
						idcorrida = tablelayoutGPCorrida.getChildAt(i).getId();
						
			// Separa a parte do treino
						View LinhaEntradas_Treino = tablelayouGPTreino.getChildAt(i);
						if (LinhaEntradas_Treino instanceof TableRow) {
							TableRow row = (TableRow) LinhaEntradas_Treino;
						    // Cell positions follow the colText order used when building: 1
						    // position, 3 kart, 4 best lap, 5 gap; cells 0 and 2, row number and
						    // name, are not saved.
						    EditText EditText_Treino = (EditText) row.getChildAt(3);
						    numkart = EditText_Treino.getText().toString();

						    EditText_Treino = (EditText) row.getChildAt(4);
						    melhorvoltatempo = EditText_Treino.getText().toString();

						    EditText_Treino = (EditText) row.getChildAt(5);
						    difpole = EditText_Treino.getText().toString();

						    EditText_Treino = (EditText) row.getChildAt(1);
						    posicaotreino = EditText_Treino.getText().toString();

						    // Matches "1", "01" or "001" but not "10"; when several rows match,
						    // the later one overwrites resultPos1.
						    if (posicaotreino.matches("0*1")){
						    	resultPos1 = melhorvoltatempo;
						    }
						    
							if (h ==1){
								// "SS" reads the digits after the dot as a millisecond count, so
								// ".50" is 50 ms. Example: 00:01:05.50 minus pole 00:01:02.30 is
								// 65050 - 62030 = 3020 ms, shown as 00:00:03.020. The pole row
								// itself gets 00:00:00.000.
								SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss.SS");
								// Rows with no best lap, or a GP with no position-1 row, keep the
								// gap typed in the cell.
								if (!melhorvoltatempo.isEmpty() && resultPos1 != null)
								{
									Date d1 = null;
									Date d2 = null;
									try {
										// Both times go through the same formatter and time zone,
										// so the offset cancels in the subtraction; a malformed or
										// empty time throws ParseException and leaves difpole as
										// read from the cell.
										d1 = formatter.parse(melhorvoltatempo);
										d2 = formatter.parse(resultPos1);
										//  Calculate Difference
										long diff = d1.getTime() - d2.getTime();
										long diffTempo = 0,difSeconds = 0,diffMinutes = 0, diffHours = 0,diffMili = 0;
										diffTempo = diff / 1000;
										difSeconds = diffTempo % 60;
										diffTempo /= 60;
										diffMinutes = diffTempo % 60;
										diffTempo /= 60;
										diffHours = diffTempo;
										// Milliseconds are padded to three digits, so 5 ms gives
										// ".005".
										diffMili = diff % (1000);
										difpole = (diffHours < 10 ? "0"+diffHours : diffHours) + ":" + (diffMinutes < 10 ? "0"+diffMinutes : diffMinutes) + ":" + (difSeconds < 10 ? "0"+difSeconds : difSeconds) + "." + (diffMili < 10 ? "00"+diffMili : diffMili < 100 ? "0"+diffMili : diffMili);
									} catch (ParseException e) {
										e.printStackTrace();
										Toast.makeText(getApplicationContext(), getResources().getString(R.string.msgformato_tempo), Toast.LENGTH_LONG).show();
									}
								// The computed gap is shown in the cell as well as saved; after a
								// parse failure the cell gets back its own value.
								EditText_Treino = (EditText) row.getChildAt(5);
							    EditText_Treino.setText(difpole);		// Insere o valor calculado
								}
							}
						}
					
						View LinhaEntradas_Corrida = tablelayoutGPCorrida.getChildAt(i);
						if (LinhaEntradas_Corrida instanceof TableRow) {
							TableRow row = (TableRow) LinhaEntradas_Corrida;
						    // Race cells: 1 position, 3 kart, 4 total laps, 5 total time, 6 lap
						    // gap, 7 time gap, 8 best lap.
						    EditText EditText_Corrida = (EditText) row.getChildAt(3);
						    numkart_Cor = EditText_Corrida.getText().toString();

						    EditText_Corrida = (EditText) row.getChildAt(4);
						    numVoltasTot_Cor = EditText_Corrida.getText().toString();

						    EditText_Corrida = (EditText) row.getChildAt(5);
						    TempoTot_Cor = EditText_Corrida.getText().toString();

						    EditText_Corrida = (EditText) row.getChildAt(6);
						    DifnumVoltasTot_Cor = EditText_Corrida.getText().toString();

						    EditText_Corrida = (EditText) row.getChildAt(7);
						    DifTempoTot_Cor = EditText_Corrida.getText().toString();

						    EditText_Corrida = (EditText) row.getChildAt(8);
						    CorridaMelhorTempoVolta = EditText_Corrida.getText().toString();

						    EditText_Corrida = (EditText) row.getChildAt(1);
						    PosicaoCorrida = EditText_Corrida.getText().toString();

						    // Records the leader's lap count and total time together, so
						    // resultCorrida is set whenever voltaPos1 is.
						    if (PosicaoCorrida.matches("0*1")){
						    	voltaPos1 = numVoltasTot_Cor;
						    	resultCorrida = TempoTot_Cor;
						    }

							// Rows whose laps are not a number or whose total time is empty keep
							// the gap values read from their cells, as do all rows when no
							// position-1 row has a lap count.
							if (h ==1 && numVoltasTot_Cor.matches("[0-9]{1,9}") && !TempoTot_Cor.isEmpty() && voltaPos1 != null && voltaPos1.matches("[0-9]{1,9}"))
							{
								// At most nine digits fit in an int, so parseInt cannot overflow
								// here. Example: leader 20 laps, this row 18 gives "2" and a time
								// gap of "--"; the leader itself gives "0".
								DifnumVoltasTot_Cor = String.valueOf(Integer.parseInt(voltaPos1) - Integer.parseInt(numVoltasTot_Cor));

								// Only rows on the leader's lap get a time gap; e.g. total
								// 00:25:10.40 against 00:25:03.10 gives 1510040 - 1503010 = 7030
								// ms, shown as 00:00:07.030.
								if (Integer.parseInt(DifnumVoltasTot_Cor) == 0)
								{
								SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss.SS");
								Date d1 = null;
								Date d2 = null;

								try {
									// A parse failure is only printed; DifTempoTot_Cor then keeps
									// the value read from the cell.
									d1 = formatter.parse(TempoTot_Cor);
									d2 = formatter.parse(resultCorrida);
									//  Calculate Difference
									long diff = d1.getTime() - d2.getTime();
									long diffTempo = 0,difSeconds = 0,diffMinutes = 0, diffHours = 0,diffMili = 0;
									diffTempo = diff / 1000;
									difSeconds = diffTempo % 60;
									diffTempo /= 60;
									diffMinutes = diffTempo % 60;
									diffTempo /= 60;
									diffHours = diffTempo;
									diffMili = diff % (1000);
									DifTempoTot_Cor = (diffHours < 10 ? "0"+diffHours : diffHours) + ":" + (diffMinutes < 10 ? "0"+diffMinutes : diffMinutes) + ":" + (difSeconds < 10 ? "0"+difSeconds : difSeconds) + "." + (diffMili < 10 ? "00"+diffMili : diffMili < 100 ? "0"+diffMili : diffMili);
								} catch (ParseException e) {
									e.printStackTrace();
								}
								}
								else DifTempoTot_Cor = "--";
						    }

							
						}

						// Race gaps, unlike the training gap, are not written into the cells; they
						// reach the screen through the database after the reload.
						try
						{
							// The handle is closed and reopened for every row in both passes;
							// after the loop it stays open until the next open or onDestroy.
							if (bancoDados != null) bancoDados.close();
							bancoDados = openOrCreateDatabase(nomeDB, MODE_PRIVATE, null);
	 
							// Atualiza os dados da tabela do treino GP
							String sql = "UPDATE GP_Treino_Piloto SET NumeroKart = ?, MelhorTempo_Volta = ?, Dif_TempoTotal_Lider = ?, PosicaoTreino = ?"
									+ " WHERE id_GP_treinopiloto = " + id + ";";
							// Only the id is concatenated, and it is an int; the typed values are
							// bound as parameters. Both updates run for every row, so pass 1
							// overwrites pass 0's values with the computed gaps.
							bancoDados.execSQL(sql, new Object[]{numkart, melhorvoltatempo, difpole, posicaotreino}); 
							
							// Atualiza os dados da tabela da corrida do GP
							sql = "UPDATE GP_Corrida_Piloto SET NumeroKart = ?, NumeroVoltasTotal = ?, TempoTotal = ?, Dif_NVoltasTotal_Lider = ?, Dif_TempoTotal_Lider = ?, MelhorTempo_Volta = ?"
									+ ", PosicaoCorrida = ? WHERE id_GP_corridapiloto = " + idcorrida + ";";
							bancoDados.execSQL(sql, new Object[]{numkart_Cor, numVoltasTot_Cor, TempoTot_Cor, DifnumVoltasTot_Cor, DifTempoTot_Cor, CorridaMelhorTempoVolta, PosicaoCorrida}); 								
							
						}catch(Exception erro){
							String MYerroUnique = null;
							// The toast reports the failure and the loop goes on to the next row.
							if(erro.getMessage().indexOf("unique") > 0){
								MYerroUnique = "Erro nome já existe";
							}
							Toast.makeText(getApplicationContext(),"erro banco de dados UPDate:" + MYerroUnique, Toast.LENGTH_LONG).show();
						}
						
					}
					// Exports after each pass, then once more after the loop.
					KCM_Telainicial.exportDB();
				}
		
				KCM_Telainicial.exportDB();

 				// Recarrega novamente
        		Intent intent = new Intent();
        		// Restarting this activity rebuilds both tables from the saved rows; nomegp is not
        		// passed, so it is null in the new instance.
        		intent.setClass(KCM_TelaGP.this, KCM_TelaGP.class);
        		intent.putExtra("nomeDB",nomeDB);
        		intent.putExtra("idcampeonato", idcampeonato);
        		startActivity(intent);
        		finish();
			}
    	  });
    	
        // Seleciona o banco e preenche a tabela
        SQLiteDatabase myDB = openOrCreateDatabase(nomeDB, MODE_PRIVATE, null);
        Cursor c = null;
        
        try {
        	// Preenche o cursor com os dados da tabela campeonato
        	String sql = "SELECT * FROM Campeonato WHERE id_campeonato ='"+ idcampeonato + "'";
        	c = myDB.rawQuery(sql, null);
        	// Columns 4 and 5 of the Campeonato row fill the GP name and date; if several rows
        	// matched, the last one would win.
        	if (c.moveToFirst()){
        		do{
        			editGP_NomeGP.setText(c.getString(4));
        	        editGP_DataGP.setText(c.getString(5));
       	} while (c.moveToNext());
        	}
        	c.close();

        	// Preenche o cursor com os dados da tabela GP_treino_Piloto
        	sql = "select p.Nome_Piloto,g.NumeroKart,g.MelhorTempo_Volta,Dif_TempoTotal_Lider,PosicaoTreino,g.id_GP_treinopiloto "
 	+" from Pilotos p, Campeonato c, GP_Treino_Piloto g where p.id_piloto = g.id_piloto and g.id_campeonato=c.id_campeonato and g.id_campeonato='"+ idcampeonato +"'";
        	// No ORDER BY, so rows come in the order SQLite returns them; the on-screen number
        	// does not follow the stored position.
        	c = myDB.rawQuery(sql, null);
        	int id = 0;
						
        	if (c.moveToFirst()){
        		do{
            		TableRow row = new TableRow(this);
            		// n is a display counter taken from the cursor position and is not saved.
            		String n = String.valueOf(c.getPosition() + 1);
            		
            		row.setLayoutParams(new TableLayout.LayoutParams(
    						TableLayout.LayoutParams.FILL_PARENT,
    						TableLayout.LayoutParams.WRAP_CONTENT));
            		
                    // Cell order: number, position, name, kart, best lap, gap; the save handler
                    // reads the cells by these indexes.
                    String[] colText={n,c.getString(4),c.getString(0),c.getString(1),c.getString(2),c.getString(3)};
                    
                    id =c.getInt(5);
                    // The database key becomes the view id, which the save handler reads back with
                    // getId to target its UPDATE.
                    row.setId(id);
                    for(String text:colText) {
        		        EditText tv = new EditText(this);
        		        tv.setLayoutParams(new TableRow.LayoutParams(
        		                TableRow.LayoutParams.WRAP_CONTENT,
        		                TableRow.LayoutParams.WRAP_CONTENT));
        		        tv.setGravity(Gravity.CENTER);
        		        tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
        		        tv.setTextSize(13);
        		        tv.setText(text);
        		        try {
        		            // Sets TextView's private cursor drawable field by reflection; if the
        		            // field cannot be found or set, the exception is swallowed and the
        		            // default cursor stays.
        		            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
        		            f.setAccessible(true);
        		            f.set(tv, R.drawable.cursor);
        		        } catch (Exception ignored) {}
                        // cellCount is not reset here, so with six cells per row, cellCount mod 6
                        // gives the column: 5 for the best lap, 0 for the gap.
                        cellCount+=1;
                        timeCellOffset=1;
                        
                         // True when cellCount is 5, 11, 17 and so on, the best-lap cell of each
                         // row.
                         if ((cellCount+timeCellOffset)%6 == 0)
                         {
                        	timeCellOffset+=1;

                        	// The row background is blue when the best lap is blank and grey
                        	// otherwise.
                        	if(tv.getText().toString().trim().equals("")) row.setBackgroundDrawable(getResources().getDrawable(R.drawable.azulcolorgradiente));
                        	else row.setBackgroundDrawable(getResources().getDrawable(R.drawable.cinzacolorgradiente)); 
                        	tv.setHint("00:00:00.000");
                        	tv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            		            @Override
            		            public void onFocusChange(View v, boolean hasFocus) {
            		            	int firstColon, lastColon, lastDot;
                                    firstColon = tv.getText().toString().indexOf(":",0);
                                    lastColon = tv.getText().toString().lastIndexOf(":", tv.length());
                                    lastDot = tv.getText().toString().lastIndexOf(".", tv.length());                                    
                                    // Runs on both gaining and losing focus and accepts only 12
                                    // characters shaped hh:mm:ss.sss, with colons at 2 and 5, the
                                    // dot at 8 and three characters after it; 00:01:05.500 passes,
                                    // while 00:01:05.50 or an empty cell shows the message.
                                    if ( !(tv.length() < 12 || firstColon != 2 || lastColon != 5 || lastDot != 8 || (tv.length() - lastDot) != 4)) {
                                    }
                                    else Toast.makeText(getApplicationContext(), "Escreva no formato hh:mm:ss.sss", Toast.LENGTH_LONG).show();
            		            }
            		        });
                         }
                         if (cellCount%6 == 0) tv.setFocusable(false);
                        // Because each text is the array element itself, == matches the row number
                        // and pilot name cells, which are made read-only; the other cells are set
                        // focusable here.
                        if (colText[0]==text || colText[2]==text) tv.setFocusable(false); else tv.setFocusable(true);
                        tv.setClickable(true);

                        row.addView(tv);
                    }
                    tablelayouGPTreino.addView(row);
                    } while (c.moveToNext());
            	}
            	c.close();

	// Preenche o cursor com os dados da tabela GP_Corrida
        	sql = "select p.Nome_Piloto,g.NumeroKart,g.NumeroVoltasTotal, g.TempoTotal,g.Dif_NVoltasTotal_Lider,g.Dif_TempoTotal_Lider,g.MelhorTempo_Volta,g.PosicaoCorrida,g.id_GP_corridapiloto "
 	+" from Pilotos p, Campeonato c, GP_Corrida_Piloto g where p.id_piloto = g.id_piloto and g.id_campeonato=c.id_campeonato and g.id_campeonato='"+ idcampeonato +"'";
        	c = myDB.rawQuery(sql, null);

        	if (c.moveToFirst()){
        		do{
            		TableRow row = new TableRow(this);
            		String n = String.valueOf(c.getPosition() + 1);
            		
            		row.setLayoutParams(new TableLayout.LayoutParams(
    						TableLayout.LayoutParams.FILL_PARENT,
    						TableLayout.LayoutParams.WRAP_CONTENT));
            		
                    // Cell order: number, position, name, kart, laps, total time, lap gap, time
                    // gap, best lap, matching the indexes read on save.
                    String[] colText={n,c.getString(7),c.getString(0),c.getString(1),c.getString(2),c.getString(3),c.getString(4),c.getString(5),c.getString(6)};
                    id = c.getInt(8);
                    row.setId(id);
                    // Reset for each row, so cellCount runs 1 to 9 across that row's cells.
                    cellCount = 0;
                    for(String text:colText) {
        		        EditText tv = new EditText(this);
        		        tv.setLayoutParams(new TableRow.LayoutParams(
        		                TableRow.LayoutParams.WRAP_CONTENT,
        		                TableRow.LayoutParams.WRAP_CONTENT));
        		        tv.setGravity(Gravity.CENTER);
        		        tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
        		        tv.setTextSize(13);
        		        tv.setText(text);
        		        try {
        		            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
        		            f.setAccessible(true);
        		            f.set(tv, R.drawable.cursor);
        		        } catch (Exception ignored) {}
        		        cellCount+=1;
                        timeCellOffset=3;
                        // cellCount 6: the total-time cell gets the hint and the format check.
                        if ((cellCount+timeCellOffset)%9 == 0)
                        {
                       		timeCellOffset+=1;

                        	tv.setHint("00:00:00.000");
                        	tv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            		            @Override
            		            public void onFocusChange(View v, boolean hasFocus) {
            		            	int firstColon, lastColon, lastDot;
                                    firstColon = tv.getText().toString().indexOf(":",0);
                                    lastColon = tv.getText().toString().lastIndexOf(":", tv.length());
                                    lastDot = tv.getText().toString().lastIndexOf(".", tv.length());                                    
                                    if ( !(tv.length() < 12 || firstColon != 2 || lastColon != 5 || lastDot != 8 || (tv.length() - lastDot) != 4)) {
                                    }
                                    else Toast.makeText(getApplicationContext(), getResources().getString(R.string.msgformato_tempo), Toast.LENGTH_LONG).show();
            		            }
            		        });

                         }
                         timeGapCellOffset=1;
                        // cellCount 8: the time-gap cell picks the row background, blue when blank
                        // and grey otherwise, and is set not focusable.
                        if ((cellCount+timeGapCellOffset)%9 == 0) { 
                        	
                        	if(tv.getText().toString().trim().equals("")) row.setBackgroundDrawable(getResources().getDrawable(R.drawable.azulcolorgradiente));
                        	else row.setBackgroundDrawable(getResources().getDrawable(R.drawable.cinzacolorgradiente)); 
                        	timeGapCellOffset+=1;
                        tv.setFocusable(false);}
                        lapGapCellOffset=2;
                        // cellCount 7: the lap-gap cell is set not focusable.
                        if ((cellCount+lapGapCellOffset)%9 == 0) {lapGapCellOffset+=1;
                        tv.setFocusable(false);}
                        // cellCount 9: the best-lap cell gets the same hint and format check.
                        if (cellCount%9 == 0)
                        {
                        	tv.setHint("00:00:00.000");
                        	tv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            		            @Override
            		            public void onFocusChange(View v, boolean hasFocus) {
            		            	int firstColon, lastColon, lastDot;
                                    firstColon = tv.getText().toString().indexOf(":",0);
                                    lastColon = tv.getText().toString().lastIndexOf(":", tv.length());
                                    lastDot = tv.getText().toString().lastIndexOf(".", tv.length());                                    
                                    if ( !(tv.length() < 12 || firstColon != 2 || lastColon != 5 || lastDot != 8 || (tv.length() - lastDot) != 4)) {
                                    }
                                    else Toast.makeText(getApplicationContext(), getResources().getString(R.string.msgformato_tempo), Toast.LENGTH_LONG).show();
            		            }
            		        });

                         }
                        // As in the training table, the row number and pilot name cells end
                        // read-only and the rest are set focusable here.
                        if (colText[0]==text || colText[2]==text) tv.setFocusable(false); else tv.setFocusable(true);
                        tv.setClickable(true);

                        row.addView(tv);
                    }
                    tablelayoutGPCorrida.addView(row);
                    } while (c.moveToNext());
            	}
            	c.close();

        } catch (Exception e) {
            // Any failure in the three queries shows its message; rows already built stay on
            // screen.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        myDB.close();

        editGP_NomeGP.setClickable(true);
        editGP_NomeGP.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // TabHost registers itself as a touch-mode listener and, on a touch-mode change,
                // may give focus to its current tab; removing it keeps focus in these fields.
                tabHost.getViewTreeObserver().removeOnTouchModeChangeListener(tabHost);
            }
        });

        editGP_NomeGP.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tabHost.getViewTreeObserver().removeOnTouchModeChangeListener(tabHost);
                // Returning false lets the EditText handle the touch as usual.
                return false;
            }
        });
        
        editGP_DataGP.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tabHost.getViewTreeObserver().removeOnTouchModeChangeListener(tabHost);
                return false;
            }
        });

        
    }
    
    
	@Override
    public void onBackPressed() {

		// Goes back to KCM_TelaCampeonato with nomeDB and closes this screen without saving.
		Intent intent = new Intent();
		intent.setClass(KCM_TelaGP.this, KCM_TelaCampeonato.class);
		intent.putExtra("nomeDB",nomeDB);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the handle left open by the last save or by onCreate.
		if (bancoDados != null) bancoDados.close();
	}

/****************************************************************************************************************************************
 * Cria a tabela no DB para os dados do GP treino e corrida de cada piloto
 ****************************************************************************************************************************************/
	private SQLiteDatabase bancoDados = null;
	
	/**
	 * Opens nomeDB into the shared bancoDados field, closing the handle it held, and runs one
	 * statement, which here is the table creation. On failure a toast shows the error.
	 */
	public void abreouCriaBanco(String sql){
		try	{
			if (bancoDados != null) bancoDados.close();
			this.bancoDados = openOrCreateDatabase(nomeDB, MODE_PRIVATE, null);
			bancoDados.execSQL(sql);

		}catch(Exception erro){
			Toast.makeText(this, getResources().getString(R.string.erroabrindoBD) + erro.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Adds one row per pilot to each GP table for every Campeonato row, not only idcampeonato,
	 * passing only id_piloto and id_campeonato; NOT EXISTS skips pairs already present, so
	 * repeated calls add no duplicates. Needs bancoDados open, as abreouCriaBanco leaves it.
	 */
	public void insereTreinoCorrida(){

    	try	{
		
    		String sql = "insert into GP_Treino_Piloto (id_piloto,id_campeonato) select p.id_piloto,c.id_campeonato from Pilotos p, Campeonato c where not exists ( select 1 from gp_treino_piloto g where g.id_campeonato=c.id_campeonato and g.id_piloto=p.id_piloto );";
			bancoDados.execSQL(sql);

    		sql = "insert into GP_Corrida_Piloto (id_piloto,id_campeonato) select p.id_piloto,c.id_campeonato from Pilotos p, Campeonato c where not exists ( select 1 from gp_corrida_piloto g where g.id_campeonato=c.id_campeonato and g.id_piloto=p.id_piloto );";
    		bancoDados.execSQL(sql);
    		
		}catch(Exception erro){
			String MYerroUnique = null;
			if(erro.getMessage().indexOf("unique") > 0){
				MYerroUnique = getResources().getString(R.string.erronomejaexiste);
			}
			Toast.makeText(this, getResources().getString(R.string.erroinserirnoBD) + MYerroUnique, Toast.LENGTH_LONG).show();
		}
    }	
	/**
	 * Writes the name and date fields into the Campeonato row of idcampeonato, with the text bound
	 * as parameters; a failure shows a toast and the caller goes on.
	 */
	public void atualizaGPcamp(){

    	try	{

    		String sql = "UPDATE Campeonato SET Nome_GP = ?, Data_GP = ?"
    				+ " WHERE id_campeonato = " + idcampeonato + ";";
    		bancoDados.execSQL(sql, new Object[]{editGP_NomeGP.getText().toString(), editGP_DataGP.getText().toString()}); 
						
		}catch(Exception erro){
			String MYerroUnique = null;
			if(erro.getMessage().indexOf("unique") > 0){
				MYerroUnique = getResources().getString(R.string.erronomejaexiste);
			}
			Toast.makeText(this, "erro banco de dados" + MYerroUnique, Toast.LENGTH_LONG).show();
		}
	}

}
