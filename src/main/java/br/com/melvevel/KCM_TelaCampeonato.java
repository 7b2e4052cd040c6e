/*
 * Shows the championship screen: a grid with one row per grand prix listing its winner, second and
 * third places, pole position and best-lap driver. onCreate first reads those results from the
 * race and practice tables into paired lists of grand prix id and driver name. abreouCriaBanco
 * then opens the long-lived bancoDados handle, and atualizacamp blanks the five result columns in
 * Campeonato and rewrites them from the lists. Only after that is Campeonato read back to build
 * the grid, so the rows show the refreshed values. Tapping a row opens KCM_TelaGP, the button
 * opens KCM_TelaClassifica, and back returns to KCM_Telainicial.
 */
package br.com.melvevel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import auxiliar.sqlstrings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KCM_TelaCampeonato extends Activity{
	/**
	 * Set in onCreate from the "nomeDB" extra and used for every later opening of the database and
	 * passed on to the next screens.
	 */
	static String nomeDB;
	/**
	 * Set to the tapped row's id, which is the grand prix's id_campeonato, just before KCM_TelaGP
	 * is started.
	 */
	static int idcampeonato;
	private TableLayout TableLayoutCamp;
	Button btnCampeonato_classifcacao; 
	TextView txtV_Col_Vencedor,txtV_Col_Pole,txtV_Col_Pos2,txtV_Col_Pos3,txtV_Col_MelhorVolta,txtV_Col_nomeGP;
	TableRow Table_COL_Cabecalho;
	/**
	 * Opened by abreouCriaBanco and left open for atualizacamp; closed in onDestroy.
	 */
	public SQLiteDatabase bancoDados = null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.campeonato);
		TableLayoutCamp=(TableLayout) findViewById(R.id.TableLayoutCamp);
		btnCampeonato_classifcacao=(Button) findViewById(R.id.ButtonCampeonato_Classificacao);
		// The lists are instance fields; clearing them here makes each creation start from empty
		// before the queries below fill them.
		listmelhorvolta.clear();
		listid.clear();
		listidpos1.clear();
		listpos1.clear();
		listpos2.clear();
		listpos3.clear();
		listpole.clear();
		listidpos2.clear();
		listidpos3.clear();
		listidpole.clear();	
		 
		Intent i2 = getIntent();
		nomeDB = i2.getStringExtra("nomeDB");
		
		//adiciona melhor tempo volta
		SQLiteDatabase myDB = this.getApplicationContext().openOrCreateDatabase(nomeDB, Context.MODE_PRIVATE, null);
		try{
			// The first branch returns, for each grand prix, the drivers whose race best lap
			// equals that grand prix's smallest valid lap. The UNION branch adds (id, 0) for a
			// grand prix with race rows but no valid lap, so its best-lap column is still written,
			// with 0.
			String sqlmelhorvolta="Select g.id_campeonato,p.Nome_Piloto from Pilotos p, Campeonato c, GP_Corrida_Piloto g " +
					"where p.id_piloto = g.id_piloto and g.id_campeonato=c.id_campeonato and " +
					"time(g.MelhorTempo_Volta) is not null " +
					"and (g.MelhorTempo_Volta)= " +
					"(select min((gp.MelhorTempo_Volta)) from GP_Corrida_Piloto gp " +
					"where gp.id_campeonato=g.id_campeonato " +
					"and time(gp.MelhorTempo_Volta) is not null) " +
					"union " +
					"Select g.id_campeonato,0 from Pilotos p, Campeonato c, GP_Corrida_Piloto g " +
					"where p.id_piloto = g.id_piloto and g.id_campeonato=c.id_campeonato  " +
					"and (select min((gp.MelhorTempo_Volta)) from GP_Corrida_Piloto gp " +
					"where gp.id_campeonato=g.id_campeonato " +
					"and time(gp.MelhorTempo_Volta) is not null) is null";
			
			// The aliases id and np are the names the grouping wrapper in sqlposUnion selects on.
			String sqlpos1_1="select c.id_campeonato as id,p.Nome_Piloto as np  from Pilotos p, Campeonato c, GP_Corrida_Piloto g" +
							" where p.id_piloto = g.id_piloto and g.id_campeonato=c.id_campeonato and g.PosicaoCorrida=1";
			String sqlpos2_1="select c.id_campeonato as id,p.Nome_Piloto as np  from Pilotos p, Campeonato c, GP_Corrida_Piloto g" +
							" where p.id_piloto = g.id_piloto and g.id_campeonato=c.id_campeonato and g.PosicaoCorrida=2";
			String sqlpos3_1="select c.id_campeonato as id,p.Nome_Piloto as np  from Pilotos p, Campeonato c, GP_Corrida_Piloto g" +
							" where p.id_piloto = g.id_piloto and g.id_campeonato=c.id_campeonato and g.PosicaoCorrida=3";
			// Pole comes from the practice table, taking the driver with PosicaoTreino 1.
			String sqlpole_1="select c.id_campeonato as id,p.Nome_Piloto as np  from Pilotos p, Campeonato c, GP_Treino_Piloto g" +
							" where p.id_piloto = g.id_piloto and g.id_campeonato=c.id_campeonato and g.PosicaoTreino=1";		
			
			// These companion queries yield (id, 0) for rows whose position equals an empty
			// string. They need no aliases because a UNION takes its column names from its first
			// query.
			String sqlpos1_2="select g.id_campeonato,0  from Pilotos p, Campeonato c, GP_Corrida_Piloto g" +
			" where p.id_piloto = g.id_piloto and g.id_campeonato=c.id_campeonato and g.PosicaoCorrida= ''" +	
		 " order by g.id_campeonato";
			String sqlpos2_2="select g.id_campeonato,0  from Pilotos p, Campeonato c, GP_Corrida_Piloto g" +
			" where p.id_piloto = g.id_piloto and g.id_campeonato=c.id_campeonato and g.PosicaoCorrida= ''" +	
			" order by g.id_campeonato";
			String sqlpos3_2=	"select g.id_campeonato,0  from Pilotos p, Campeonato c, GP_Corrida_Piloto g" +
			" where p.id_piloto = g.id_piloto and g.id_campeonato=c.id_campeonato and g.PosicaoCorrida= '' order by g.id_campeonato";
			String sqlpole_2=	"select g.id_campeonato,0  from Pilotos p, Campeonato c, GP_Treino_Piloto g" +
			" where p.id_piloto = g.id_piloto and g.id_campeonato=c.id_campeonato and g.PosicaoTreino= ''" +
			" order by g.id_campeonato";
			
			
			// Merges both queries and keeps one row per grand prix id. max(np) prefers a driver
			// name over the number 0 because SQLite orders text above integers, so 0 survives only
			// when no name exists for that id. Example: rows (3, name) and (3, 0) give (3, name).
			String sqlposUnion="select id, max(np) from (" + sqlpos1_1 + " union " + sqlpos1_2 + ") group by id;";
			
			Cursor c = myDB.rawQuery(sqlmelhorvolta, null);
			String lista;
			if(c.moveToFirst())
			{
			    do{ //tratar os dados 
			    	// Column 1 is the driver name (or 0) and column 0 the grand prix id. Both
			    	// lists grow in the same step, so index i in one matches index i in the other,
			    	// which atualizacamp relies on.
			    	lista = new String(c.getString(1));
			    	listmelhorvolta.add(lista);
			    	lista=c.getString(0);
			    	listid.add(lista);
			    }while(c.moveToNext());
			}
			c.close();
			
			
			
		    // Winners: same pairing, into listpos1 and listidpos1.
		    Cursor c2 = myDB.rawQuery(sqlposUnion, null);
		    
			if(c2.moveToFirst())
			{
			    do{ //alimenta array
			    	lista = new String(c2.getString(1));
			    	listpos1.add(lista);
			    	lista=c2.getString(0);
			    	listidpos1.add(lista);
			    }while(c2.moveToNext());
			}			
			c2.close();
			
			 // The same wrapper is rebuilt for second place, third place and pole, each filling
			 // its own name and id lists.
			 sqlposUnion="select id, max(np) from (" + sqlpos2_1 + " union " + sqlpos2_2 + ") group by id;";
			
			Cursor c3 = myDB.rawQuery(sqlposUnion, null);
			if(c3.moveToFirst())
			{
			    do{ //alimenta objetos
			    	lista=new String(c3.getString(1));
			    	listpos2.add(lista);
			    	lista=c3.getString(0);
			    	listidpos2.add(lista);
			    }while(c3.moveToNext());
			}
			c3.close();
			sqlposUnion="select id, max(np) from (" + sqlpos3_1 + " union " + sqlpos3_2 + ") group by id;";
			
			Cursor c4 = myDB.rawQuery(sqlposUnion, null);
			if(c4.moveToFirst())
			{
			    do{ //alimenta objetos
			    	lista=new String(c4.getString(1));
			    	listpos3.add(lista);
			    	lista=c4.getString(0);
			    	listidpos3.add(lista);
			    }while(c4.moveToNext());
			}		
			c4.close();
			
			
			sqlposUnion="select id, max(np) from (" + sqlpole_1 + " union " + sqlpole_2 + ") group by id;";
			Cursor c5 = myDB.rawQuery(sqlposUnion, null);
			if(c5.moveToFirst())
			{
			    do{ //alimenta objetos
			    	lista=new String(c5.getString(1));
			    	listpole.add(lista);
			    	lista=c5.getString(0);
			    	listidpole.add(lista);
			    }while(c5.moveToNext());
			}	
			c5.close();
	     
		    	    			
			
		}
		catch(Exception erro)
		{
			// A failing query leaves the later lists unfilled; onCreate still continues to the
			// update and the grid with whatever was read.
			Toast.makeText(KCM_TelaCampeonato.this, "erro:"+erro.getMessage(), Toast.LENGTH_LONG).show();
			
		}	
		// Closed here, after an exception too, because atualizacamp writes through the separate
		// bancoDados handle.
		myDB.close();		
		
		// Creates Campeonato if needed and opens bancoDados, which atualizacamp writes through;
		// with bancoDados still null its updates would fail.
		abreouCriaBanco(sqlstrings.sqlGP);
		
		//para atualzar as cinco colunas de poles, melhor volta,... conforme seleção
		atualizacamp();
		
		//GRID
		myDB = this.getApplicationContext().openOrCreateDatabase(nomeDB, Context.MODE_PRIVATE, null);
		try{
			// SELECT * relies on the column order in sqlstrings.sqlGP: index 0 is id_campeonato, 4
			// Nome_GP, 5 Data_GP, and 6 to 10 winner, second, third, pole and best lap.
			String sql="SELECT * FROM Campeonato";
			Cursor c = myDB.rawQuery(sql, null);
			if(c.moveToFirst())
			{
				do{
				    TableRow row = new TableRow(this);
				    // The first cell is a 1-based counter from the cursor position, not the
				    // database id.
				    String n  = String.valueOf(c.getPosition()+1);
				    row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
				    String[] colText={n,c.getString(4),c.getString(5),c.getString(6)
				    		             ,c.getString(7),c.getString(8),c.getString(9),c.getString(10)};	
				    // The view id carries id_campeonato so the click handler can read it back.
				    row.setId(c.getInt(0));
				    for(String text:colText) {
				    	TextView tv = new TextView(this);
				        tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT));
				        tv.setGravity(Gravity.CENTER);
				        tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.border));
				        tv.setTextSize(13);
				        tv.setText(text);
				        row.addView(tv);
				        // Background, clickability and listener are set inside the cell loop, so
				        // they are reassigned once per cell; the last assignment stays.
				        row.setBackgroundDrawable(getResources().getDrawable(R.drawable.cinzacolorgradiente));  
				        row.setClickable(true);
				        row.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// Child 1 is the Nome_GP cell, since child 0 is the counter.
								TextView t = (TextView)row.getChildAt(1);
								String nomegp=t.getText().toString();
								idcampeonato=row.getId();
								Intent intent = new Intent();
								intent.setClass(getApplicationContext(), KCM_TelaGP.class);
								intent.putExtra("nomegp",nomegp);	
								intent.putExtra("nomeDB",nomeDB);
								intent.putExtra("idcampeonato",idcampeonato);
								// finish closes this screen once KCM_TelaGP has been started.
								startActivity(intent);
								finish();								
							}
						});
				    }
					TableLayoutCamp.addView(row);
				    
				}while(c.moveToNext());
			}
			c.close();
			
		}
		catch(Exception erro)
		{
			Toast.makeText(getApplicationContext(),erro.getMessage(), Toast.LENGTH_LONG).show();
		}
		myDB.close();		
		
		btnCampeonato_classifcacao.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			Intent intent = new Intent();
    			intent.setClass(getApplicationContext(), KCM_TelaClassifica.class);
    			intent.putExtra("nomeDB",nomeDB);	
    			startActivity(intent);
    			finish();                         		
    		}
    	});
		
		// Requests and shows the banner ad in the layout's adView1.
		AdView adView = (AdView) findViewById(R.id.adView1);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		
	} //fim do OnCreate
	
	
	/**
	 * Back opens KCM_Telainicial explicitly and closes this screen instead of the default back
	 * behaviour.
	 */
	public void onBackPressed() 
	  { 
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), KCM_Telainicial.class);
		startActivity(intent);
		finish();
	  } 		
	
	protected void onDestroy() {
		super.onDestroy();
		// bancoDados stays null if opening the database in abreouCriaBanco threw.
		if (bancoDados != null) bancoDados.close();
	}
	
    /**
     * Opens nomeDB into bancoDados and runs one statement. A failure is only shown as a toast, so
     * the caller carries on with bancoDados possibly null.
     */
    public void abreouCriaBanco(String sql)
    {
    	try
    	{
			//abrir o banco de dados 
			// The handle stays open after this method and is reused by atualizacamp. onDestroy
			// closes it.
			bancoDados=openOrCreateDatabase(nomeDB, MODE_PRIVATE, null);

			//executar comandos sql
			bancoDados.execSQL(sql);			
    	}
    	catch(Exception erro)
    	{
    		Toast.makeText(this, getResources().getString(R.string.erroabrindoBD) +erro.getMessage(), Toast.LENGTH_LONG).show();
    	}
    }

    /**
     * Each name list (best lap, winner, second, third, pole) has an id list filled in the same
     * loop; listmelhorvolta pairs with listid.
     */
    List<String> listmelhorvolta=new ArrayList<String>();
    List<String> listid=new ArrayList<String>();
    List<String> listidpos1=new ArrayList<String>();
    List<String> listpos1=new ArrayList<String>();
	List<String> listpos2=new ArrayList<String>();
	List<String> listpos3=new ArrayList<String>();
	List<String> listpole=new ArrayList<String>();
	List<String> listidpos2=new ArrayList<String>();
	List<String> listidpos3=new ArrayList<String>();
	List<String> listidpole=new ArrayList<String>();	
    public void atualizacamp()
    {
		
		// The loop bound is the length of the longest of the five name lists; each list is then
		// guarded by its own size, so shorter lists just stop being written. Example: sizes
		// 4,4,3,4,2 sort to 2,3,4,4,4 and last is 4.
		int[] sizes=new int[]{listmelhorvolta.size(),listpos3.size(),listpos2.size(),listpos1.size(),listpole.size()};
		Arrays.sort(sizes);
		int last = sizes[sizes.length-1];	
				
		String sql="";
		
		//zerando
    	try{
			// All five result columns are blanked first, so a grand prix missing from the lists
			// ends with '' rather than an old name.
			sql="" +
					"update campeonato set " +
					"Poleposition='', "+
					"vencedor='', "+
					"posicao_2='', "+
					"posicao_3='',"+
					"MelhorTempo_Volta='' ;" ;
			bancoDados.execSQL(sql);				
    	}
		catch(Exception erro)
		{
			Toast.makeText(this, "Zerando... erro: "+erro.getMessage(), Toast.LENGTH_SHORT).show();
		}   
		
		//atualização dos campos
		for(int i=0;i<last ;i++)
		{
			// One try per index: a failed update shows a toast and skips the remaining updates for
			// that index, and the loop goes on with the next index.
			try{
				if(listmelhorvolta.size()>0 && i<listmelhorvolta.size())
				{
					sql="UPDATE Campeonato SET MelhorTempo_Volta = ? WHERE id_campeonato = ?;";
					// The id read with getString is parsed back to an int for the WHERE. When a
					// best-lap tie gives the same id twice, the later row overwrites the earlier
					// one.
					bancoDados.execSQL(sql, new Object[]{listmelhorvolta.get(i), Integer.parseInt(listid.get(i))});
				}

				if(listpos1.size()>0 && i<listpos1.size())
				{
					sql="UPDATE Campeonato SET vencedor = ? WHERE id_campeonato = ?;";
					bancoDados.execSQL(sql, new Object[]{listpos1.get(i), Integer.parseInt(listidpos1.get(i))});
				}
				
				if(listpos2.size()>0 && i<listpos2.size())
				{
					sql="UPDATE Campeonato SET posicao_2 = ? WHERE id_campeonato = ?;";
					bancoDados.execSQL(sql, new Object[]{listpos2.get(i), Integer.parseInt(listidpos2.get(i))});
				}
				
				if(listpos3.size()>0 && i<listpos3.size())
				{
					sql="UPDATE Campeonato SET posicao_3 = ? WHERE id_campeonato = ?;";
					bancoDados.execSQL(sql, new Object[]{listpos3.get(i), Integer.parseInt(listidpos3.get(i))});
				}
				
				if(listpole.size()>0 && i<listpole.size())
				{
					sql="UPDATE Campeonato SET Poleposition = ? WHERE id_campeonato = ?;";
					bancoDados.execSQL(sql, new Object[]{listpole.get(i), Integer.parseInt(listidpole.get(i))});
				}						 		
				

			}
			catch(Exception erro)
			{
				Toast.makeText(this, "Alterado erro: "+erro.getMessage(), Toast.LENGTH_SHORT).show();
			}	
		}		
		   
    }    
	
}
