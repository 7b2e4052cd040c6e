/*
 * Manages championships, the pilots and the GPs inside the selected championship, all from one
 * Android screen. Each championship is a ".db" file in a RaceChampManager/DataBase folder on
 * external storage, with a working copy in the app's private databases folder. Selecting a
 * championship in the spinner copies the external file over the private one (importDB). Each pilot
 * or GP insert, delete or rename writes to the private copy and then copies it back out
 * (exportDB). The static nomeDB names the file that all of these steps use, so selection,
 * creation, rename or delete sets it before they run. The insert helpers write through the
 * long-lived bancoDados handle, the delete and rename handlers open and close their own handle,
 * and the OK button hands nomeDB to KCM_TelaCampeonato.
 */
package br.com.melvevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import auxiliar.sqlstrings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class KCM_Telainicial extends Activity {
	Button Btn_ok;  
	Button Btn_InserirCampeonato;  
	Button Btn_ExcluirCampeonato;  
	Button Btn_AlterarCampeonato;  
	Button Btn_Pilotoinserir;
	Button Btn_PilotoExcluir;
	Button Btn_GPinserir;
	Button Btn_GPExcluir;
	Button Btn_GPAlterar;
	Button Btn_PilotoAlterar;
	/**
	 * Application context set in onCreate; the static exportDB and importDB use it for their
	 * toasts, so they must not run before onCreate.
	 */
	static Context mContext;
	EditText editTextPiloto;
	EditText editTextGP;
	EditText editTextCamp;
	/**
	 * File name of the current championship, including ".db". It is shared by the handlers,
	 * abreouCriaBanco, exportDB and importDB, and whichever of them last assigned it decides which
	 * file the next call touches.
	 */
	static String nomeDB;
	/**
	 * Handle reopened on nomeDB by every abreouCriaBanco call; inserePiloto, insereGP and
	 * deleteitem write through it, and onDestroy closes it.
	 */
	public SQLiteDatabase bancoDados = null;
	/**
	 * Backing lists of the three spinners. Each change to a list is followed by a new
	 * ArrayAdapter, because the spinners only see the list contents through the adapter built
	 * last.
	 */
	List<String> listspincamp = new ArrayList<String>();
	List<String> listspinPiloto = new ArrayList<String>();
	List<String> listspinGP = new ArrayList<String>(); 
	List<String> listid = new ArrayList<String>();
	Spinner Spin_Camp; 
	Spinner Spin_GP; 
	Spinner Spin_Pilotos; 
	/**
	 * Set during championship loading to column 0 of the last GP row read, in Nome_GP order.
	 */
	static String idGP;
	public static String pastaraizDB;
	public static String externalpath = new String();
	public static String internalpath = new String();
	/**
	 * External folder that holds one ".db" file per championship; onCreate creates it, and every
	 * path check compares against it.
	 */
	public static File sd = null;
	
	@Override               
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
		mContext = getApplicationContext();
        pastaraizDB = "RaceChampManager/DataBase";
	    // The folder is created before the layout is built, so the listing at the end of onCreate
	    // and the exists checks in the handlers find it.
	    File memory = Environment.getExternalStorageDirectory();
		sd = new File(memory, pastaraizDB);
    	if (!sd.exists()) { sd.mkdirs();}
		setContentView(R.layout.telainicial);  
		Btn_InserirCampeonato = (Button) findViewById(R.id.ButtonInserir_Campeonato);  
		Btn_ok = (Button) findViewById(R.id.ButtonOk_Tinicial); 
		Btn_Pilotoinserir = (Button) findViewById(R.id.buttonTInicial_PilotoIn);
		Btn_GPinserir = (Button) findViewById(R.id.btnTInicial_GPIN);
		Btn_PilotoExcluir = (Button) findViewById(R.id.buttonTInicial_PilotoExclui);
		Btn_GPExcluir  = (Button) findViewById(R.id.btnTInicial_GPExclui);
		Btn_ExcluirCampeonato = (Button) findViewById(R.id.ButtonExclui_Campeonato);
		Btn_GPAlterar = (Button) findViewById(R.id.btnTInicial_GPAltera);
		Btn_AlterarCampeonato = (Button) findViewById(R.id.ButtonAltera_Campeonato);
		Btn_PilotoAlterar= (Button) findViewById(R.id.buttonTInicial_PilotoAltera);
		editTextCamp= (EditText) this.findViewById(R.id.editTextCampeonato);
		editTextPiloto= (EditText) this.findViewById(R.id.EditTextPilotos);
		editTextGP= (EditText) this.findViewById(R.id.editTextGP);
		Spin_Camp= (Spinner) findViewById(R.id.spinnerCampeonato);
		Spin_Pilotos= (Spinner) findViewById(R.id.SpinnerPilotos);
		Spin_GP= (Spinner) findViewById(R.id.spinnerGP);
		final GridLayout gridLayoutCamp = (GridLayout) this.findViewById(R.id.GridLayoutCampeonato);
		final GridLayout gridLayoutPiloto = (GridLayout) this.findViewById(R.id.GridLayoutPilotos);
		final GridLayout gridLayoutGP = (GridLayout) this.findViewById(R.id.GridLayoutGP);

		
		// Returning false lets the edit text still run its default action for the key. This
		// listener only moves the red highlight to the championship group.
		editTextCamp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		    	gridLayoutCamp.setBackgroundResource(R.drawable.vermelhocolorgradiente);
		    	gridLayoutPiloto.setBackgroundResource(R.drawable.cinzacolorgradiente);
		    	gridLayoutGP.setBackgroundResource(R.drawable.cinzacolorgradiente);
				return false;
		    }
		});
		
		// The focus listeners ignore hasFocus, so a view repaints the groups when it loses focus
		// as well as when it gains it.
		editTextCamp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			  
		    public void onFocusChange(View v, boolean hasFocus) {
		    	gridLayoutCamp.setBackgroundResource(R.drawable.vermelhocolorgradiente);
		    	gridLayoutPiloto.setBackgroundResource(R.drawable.cinzacolorgradiente);
		    	gridLayoutGP.setBackgroundResource(R.drawable.cinzacolorgradiente);
		     }
		});
		
		editTextGP.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			  
		    public void onFocusChange(View v, boolean hasFocus) {
		    	gridLayoutGP.setBackgroundResource(R.drawable.vermelhocolorgradiente);
		    	gridLayoutPiloto.setBackgroundResource(R.drawable.cinzacolorgradiente);
		    	gridLayoutCamp.setBackgroundResource(R.drawable.cinzacolorgradiente);
		     }
		});
		
		editTextPiloto.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			  
		    public void onFocusChange(View v, boolean hasFocus) {
		    	gridLayoutPiloto.setBackgroundResource(R.drawable.vermelhocolorgradiente);
		    	gridLayoutCamp.setBackgroundResource(R.drawable.cinzacolorgradiente);
		    	gridLayoutGP.setBackgroundResource(R.drawable.cinzacolorgradiente);
		     }
		});
		 
		Btn_InserirCampeonato.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View v) {
				gridLayoutCamp.setBackgroundResource(R.drawable.vermelhocolorgradiente);
				gridLayoutPiloto.setBackgroundResource(R.drawable.cinzacolorgradiente);
				gridLayoutGP.setBackgroundResource(R.drawable.cinzacolorgradiente);
				// The blank check trims, but the file name below uses the text untrimmed, so "
				// Copa" creates " Copa.db".
				if (editTextCamp.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.erroarquivobranco), Toast.LENGTH_LONG).show();
				}
				else {
				File backupDB = new File(sd, editTextCamp.getText().toString() + ".db");
			    // Rejects names that would leave the folder. For example, "a/b" resolves to a
			    // parent of DataBase/a, which is not sd, so the handler shows the open error and
			    // creates nothing.
			    if (!dentroDaPasta(sd, backupDB)){
		           	Toast.makeText(getApplicationContext(),getResources().getString(R.string.erroabrindoBD) + editTextCamp.getText().toString(), Toast.LENGTH_LONG).show();
			    }
			    else if (backupDB.exists()){
		           	Toast.makeText(getApplicationContext(),getResources().getString(R.string.avisoarquivojaexiste), Toast.LENGTH_LONG).show();
			     }
			     else{
			     	// The two sqlstrings statements run on the private database created under this
			     	// name, and exportDB then copies that file into sd. That copy is what makes
			     	// the championship appear in the folder listing on the next start.
			     	nomeDB = editTextCamp.getText().toString() + ".db";
			    	abreouCriaBanco(sqlstrings.sqlGP);
			    	abreouCriaBanco(sqlstrings.sqlPiloto);
			    	editTextGP.setText(null);
			    	editTextPiloto.setText(null);
			    	exportDB();	    	
				    //carregar array do spinner de campeonatos
				 	listspincamp.add(editTextCamp.getText().toString());
				 	ArrayAdapter<String> dataAdapter2; 
				 	dataAdapter2 = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, listspincamp);			 
				 	dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				    Spin_Camp.setAdapter(dataAdapter2);
				    // Points the spinner at the new entry. The Spin_Camp selection listener is
				    // what loads pilots and GPs for a selected championship.
				    Spin_Camp.setSelection(listspincamp.indexOf(editTextCamp.getText().toString()));
				 }
			}
 	    }
		});
		
		Btn_ExcluirCampeonato.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View v) {
				gridLayoutCamp.setBackgroundResource(R.drawable.vermelhocolorgradiente);
				gridLayoutPiloto.setBackgroundResource(R.drawable.cinzacolorgradiente);
				gridLayoutGP.setBackgroundResource(R.drawable.cinzacolorgradiente);
				// The text field only has to be non-blank; the championship that gets deleted is
				// the spinner's selection, not the typed name.
				if (editTextCamp.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.erroarquivobranco), Toast.LENGTH_LONG).show();
				}
				else if (Spin_Camp.getSelectedItem() != null) {
					AlertDialog.Builder  builder = new AlertDialog.Builder(KCM_Telainicial.this);
				 	builder.setTitle(getResources().getString(R.string.exclui) + "...");
				 	builder.setMessage( getResources().getString(R.string.msgdelete) + ": " + Spin_Camp.getSelectedItem().toString() + "?");
				 	builder.setPositiveButton(getResources().getString(R.string.sim), new DialogInterface.OnClickListener() {
				 		public void onClick(DialogInterface dialog, int which) {
				 			File backupDB = new File(sd, Spin_Camp.getSelectedItem().toString() + ".db");
				 		    // The file must sit directly in sd and exist; otherwise the
				 		    // confirmation does nothing.
				 		    if (dentroDaPasta(sd, backupDB) && backupDB.exists()){
				    		nomeDB = Spin_Camp.getSelectedItem().toString() + ".db";
				    		editTextGP.setText(null);
 					    	editTextPiloto.setText(null);
				    		// Only the sd copy is deleted; the private working copy under the same
				    		// name is left in the databases folder.
				    		backupDB.delete();
				    		// Removes the entry by value, so the first list element equal to the
				    		// selected name goes.
				    		listspincamp.remove(Spin_Camp.getSelectedItem().toString());
				    		ArrayAdapter<String> dataAdapter2; 
				    		dataAdapter2 = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, listspincamp);			 
				    		dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				    		Spin_Camp.setAdapter(dataAdapter2);
				 		    }
				 		}
				 	});
				 	builder.setNegativeButton(getResources().getString(R.string.nao), new DialogInterface.OnClickListener() {
				 		public void onClick(DialogInterface dialog, int which) {	
				 			dialog.cancel();
				 		}
				 	});
		 	
				 	builder.show();
			}
				}
		});
		Btn_AlterarCampeonato.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View v) {
				gridLayoutCamp.setBackgroundResource(R.drawable.vermelhocolorgradiente);
				gridLayoutPiloto.setBackgroundResource(R.drawable.cinzacolorgradiente);
				gridLayoutGP.setBackgroundResource(R.drawable.cinzacolorgradiente);
				if (editTextCamp.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.erroarquivobranco), Toast.LENGTH_LONG).show();}
				else if(listspincamp.contains(editTextCamp.getText().toString())){
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.erronomejaexiste), Toast.LENGTH_LONG).show();}
				else if (Spin_Camp.getSelectedItem() != null) {
			 File backupDBFrom = new File(sd, Spin_Camp.getSelectedItem().toString() + ".db");
			 File backupDBTo = new File(sd, editTextCamp.getText().toString() + ".db");
			 	    // Both names must resolve directly inside sd, and the target file must not
			 	    // exist yet.
			 	    if(dentroDaPasta(sd, backupDBFrom) && dentroDaPasta(sd, backupDBTo) && !backupDBTo.exists()) {
			 	    // Mudo o nome do banco na classe para o novo nome
			    	nomeDB = editTextCamp.getText().toString() + ".db";
			 		// Only the file in sd is renamed; the private copy keeps the old name until
			 		// the new name is selected and importDB copies it in.
			 		backupDBFrom.renameTo(backupDBTo);
			    	// Replaces the entry in place, so the renamed championship keeps its position
			    	// in the spinner.
			    	listspincamp.set(listspincamp.indexOf(Spin_Camp.getSelectedItem().toString()), editTextCamp.getText().toString());
			 		ArrayAdapter<String> dataAdapter2; 
			 	    dataAdapter2 = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, listspincamp);			 
			 	    dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			 	    Spin_Camp.setAdapter(dataAdapter2);
			 	    Spin_Camp.setSelection(listspincamp.indexOf(editTextCamp.getText().toString()));
			 	   }
				}
				// Runs after every branch, including the error toasts; moving focus to the GP
				// field lets its focus listener repaint the highlight toward the GP group.
				editTextGP.requestFocus();
			}
		});
		Btn_ok.setOnClickListener(new View.OnClickListener() {  
		public void onClick(View v) {
			// Without a selection there is no championship listed, so nothing is passed on.
			if (Spin_Camp.getSelectedItem() == null) return;
			Intent intent = new Intent();
        	intent.setClass(KCM_Telainicial.this, KCM_TelaCampeonato.class);
        	// The next screen receives the name of the championship last selected, created or
        	// renamed, once one is listed. finish() removes this screen from the back stack.
        	intent.putExtra("nomeDB", nomeDB);
 			startActivity(intent);
 			finish();
			}
		});
		Btn_Pilotoinserir.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				gridLayoutPiloto.setBackgroundResource(R.drawable.vermelhocolorgradiente);
				gridLayoutCamp.setBackgroundResource(R.drawable.cinzacolorgradiente);
				gridLayoutGP.setBackgroundResource(R.drawable.cinzacolorgradiente);
				if (editTextPiloto.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.erroarquivobranco), Toast.LENGTH_LONG).show();}
				else if(listspinPiloto.contains(editTextPiloto.getText().toString())){
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.erronomejaexiste), Toast.LENGTH_LONG).show();}
				else {   
				// The list and spinner are updated before the row is written, so the name is
				// listed even when inserePiloto reports an error.
				listspinPiloto.add(editTextPiloto.getText().toString());
				ArrayAdapter<String> dataAdapter2; 
				dataAdapter2 = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, listspinPiloto);			 
				dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				Spin_Pilotos.setAdapter(dataAdapter2);
				// inserePiloto writes through bancoDados, the handle opened by the last
				// championship selection or creation, and exportDB then copies the private file to
				// sd.
				inserePiloto();
				exportDB();
		 	}
			}
		});
		Btn_GPinserir.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				gridLayoutPiloto.setBackgroundResource(R.drawable.cinzacolorgradiente);
				gridLayoutCamp.setBackgroundResource(R.drawable.cinzacolorgradiente);
				gridLayoutGP.setBackgroundResource(R.drawable.vermelhocolorgradiente);
				// When the GP field is hidden, the click only moves the highlight.
				if (editTextGP.getVisibility()== View.VISIBLE){
				if (editTextGP.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.erroarquivobranco), Toast.LENGTH_LONG).show();}
				else if(listspinGP.contains(editTextGP.getText().toString())){
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.erronomejaexiste), Toast.LENGTH_LONG).show();}
				else {  
				listspinGP.add(editTextGP.getText().toString());
				ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, listspinGP);			 
				dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				Spin_GP.setAdapter(dataAdapter2);
				// insereGP uses INSERT OR IGNORE, so the list entry is added even when the
				// database skips the row.
				insereGP();
				Spin_GP.setSelection(listspinGP.indexOf(editTextGP.getText().toString()));
				exportDB();
				}
				}
		 	}
		});
		Btn_PilotoExcluir.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View v) {
				gridLayoutPiloto.setBackgroundResource(R.drawable.vermelhocolorgradiente);
				gridLayoutCamp.setBackgroundResource(R.drawable.cinzacolorgradiente);
				gridLayoutGP.setBackgroundResource(R.drawable.cinzacolorgradiente);
				// Without a selected pilot there is nothing to confirm, so no dialog opens.
				if (Spin_Pilotos.getSelectedItem() == null) return;
				AlertDialog.Builder  builder = new AlertDialog.Builder(KCM_Telainicial.this);
			 	builder.setTitle(getResources().getString(R.string.exclui) + "...");
			 	builder.setMessage( getResources().getString(R.string.msgdelete) + " " + getResources().getString(R.string.piloto) + ": " + Spin_Pilotos.getSelectedItem().toString() + "?");
			 	builder.setPositiveButton(getResources().getString(R.string.sim), new DialogInterface.OnClickListener() {
			 	public void onClick(DialogInterface dialog, int which) {
			 		String sql = null;
			 		String sql2 = null;
			 		String sql3 = null;
					Cursor c;
		    	
					// A second handle on the same file, separate from bancoDados, and closed at
					// the end of the confirmation.
					SQLiteDatabase  myDB = getApplicationContext().openOrCreateDatabase(nomeDB, Context.MODE_PRIVATE, null);
					try{
						// Scans every pilot row, comparing column 1 with the selected name. When
						// several rows match, the last one wins: rows (3,"Ana") and (7,"Ana")
						// leave the statements built for id 7.
						c = myDB.rawQuery("SELECT * FROM Pilotos ", null);
						if (c.moveToFirst()){
							do{
								String nome = c.getString(1);
								String nome2 = Spin_Pilotos.getSelectedItem().toString();
								if(nome.contentEquals(nome2)){
									int id_p = Integer.parseInt(c.getString(0));
									sql = "DELETE FROM Pilotos WHERE id_piloto = '"+ id_p +"';";	
									// The same id also removes the pilot's rows in the two GP
									// tables, so no race or practice entries keep a deleted pilot
									// id.
									sql2 = "DELETE FROM GP_Corrida_Piloto WHERE id_piloto = '"+ id_p +"';";
									sql3 = "DELETE FROM GP_Treino_Piloto WHERE id_piloto = '"+ id_p +"';";
								}
							} while(c.moveToNext());
						}
						c.close();
						// The deletes run only if some row matched, and all three use the same id.
						if(sql != null){
							myDB.execSQL(sql);
							myDB.execSQL(sql2);
							myDB.execSQL(sql3);
							}
					}
					catch (Exception erro){
						Toast.makeText(getApplicationContext(), erro.getMessage(), Toast.LENGTH_LONG).show();}
					myDB.close();
			 	 	
			 	// The spinner entry is removed even when no row matched or the query failed.
			 	listspinPiloto.remove(Spin_Pilotos.getSelectedItem().toString());
		  		ArrayAdapter<String> dataAdapter2; 
				dataAdapter2 = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, listspinPiloto);			 
				dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				Spin_Pilotos.setAdapter(dataAdapter2);
				exportDB();
			 }
			});
			 builder.setNegativeButton(getResources().getString(R.string.nao), new DialogInterface.OnClickListener() {
			 @Override
			public void onClick(DialogInterface dialog, int which) {
				 dialog.cancel();
				 	}
			});
			 builder.show();
			}
		});
		
		Btn_GPExcluir.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View v) {
				gridLayoutPiloto.setBackgroundResource(R.drawable.cinzacolorgradiente);
				gridLayoutCamp.setBackgroundResource(R.drawable.cinzacolorgradiente);
				gridLayoutGP.setBackgroundResource(R.drawable.vermelhocolorgradiente);
				if (Spin_GP.getSelectedItem() == null) return;
				AlertDialog.Builder  builder = new AlertDialog.Builder(KCM_Telainicial.this);
			 	builder.setTitle(getResources().getString(R.string.exclui) + "...");
			 	builder.setMessage( getResources().getString(R.string.msgdelete) + " " + getResources().getString(R.string.nomegp) + ": " + Spin_GP.getSelectedItem().toString() + "?");
			 	builder.setPositiveButton(getResources().getString(R.string.sim), new DialogInterface.OnClickListener() {
			 	public void onClick(DialogInterface dialog, int which) {
			 		String sql = null;
			 		String sql2 = null;
			 		String sql3 = null;
					Cursor c;
		    
					SQLiteDatabase  myDB = getApplicationContext().openOrCreateDatabase(nomeDB, Context.MODE_PRIVATE, null);
					try{
						// GPs are rows of the Campeonato table: column 4 holds the GP name and
						// column 0 holds the id used in the deletes.
						c = myDB.rawQuery("SELECT * FROM Campeonato ", null);
						if (c.moveToFirst()){
							do{
								String nome = c.getString(4);
								String nome2 = Spin_GP.getSelectedItem().toString();
								if(nome.contentEquals(nome2)){
									int id_p = Integer.parseInt(c.getString(0));
									// Deletes the GP row and, by the same id_campeonato, its race
									// and practice rows, so those tables keep no entries for a
									// removed GP.
									sql = "DELETE FROM Campeonato WHERE id_campeonato = '"+ id_p +"';";
									sql2 = "DELETE FROM GP_Corrida_Piloto WHERE id_campeonato = '"+ id_p +"';";
									sql3 = "DELETE FROM GP_Treino_Piloto WHERE id_campeonato = '"+ id_p +"';";
								}
							} while(c.moveToNext());
						}
						c.close();
						if(sql != null){
							myDB.execSQL(sql);
							myDB.execSQL(sql2);
							myDB.execSQL(sql3);}
					}
					catch (Exception erro){
						Toast.makeText(getApplicationContext(), erro.getMessage(), Toast.LENGTH_LONG).show();}
					myDB.close();
			 	
			 	// As with pilots, the list entry goes whether or not a row was deleted, and
			 	// exportDB then copies the file out.
			 	listspinGP.remove(Spin_GP.getSelectedItem().toString());
		  		ArrayAdapter<String> dataAdapter2; 
		  		dataAdapter2 = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, listspinGP);			 
		  		dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  		Spin_GP.setAdapter(dataAdapter2);
				exportDB();
				}
			});
			 builder.setNegativeButton(getResources().getString(R.string.nao), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				 	dialog.cancel();
			}
			});
			 builder.show();
			}
		});
		Btn_PilotoAlterar.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View v) {
				gridLayoutPiloto.setBackgroundResource(R.drawable.vermelhocolorgradiente);
				gridLayoutCamp.setBackgroundResource(R.drawable.cinzacolorgradiente);
				gridLayoutGP.setBackgroundResource(R.drawable.cinzacolorgradiente);
				String sql = null;
				if (editTextPiloto.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.erroarquivobranco), Toast.LENGTH_LONG).show();}
				else if(listspinPiloto.contains(editTextPiloto.getText().toString())){
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.erronomejaexiste), Toast.LENGTH_LONG).show();}
				else {   
					// The new name must be non-blank and not yet listed, and the pilot to rename
					// is the spinner's current selection, not the typed text.
					SQLiteDatabase  myDB = getApplicationContext().openOrCreateDatabase(nomeDB, Context.MODE_PRIVATE, null);
					Cursor c;

					try{
						c = myDB.rawQuery("SELECT * FROM Pilotos ", null);
						if (c.moveToFirst()){
							do{
								String nome = c.getString(1);
								String nome2 = Spin_Pilotos.getSelectedItem().toString();
								if(nome.contentEquals(nome2)){
									int id_p = Integer.parseInt(c.getString(0));
									listspinPiloto.set(listspinPiloto.indexOf(nome2), editTextPiloto.getText().toString());
									// Single quotes are doubled so the name stays one SQL string
									// literal: "O'Neil" becomes 'O''Neil'.
									sql ="UPDATE Pilotos SET Nome_Piloto = '"+ editTextPiloto.getText().toString().replace("'", "''") +"' WHERE id_piloto = '"+ id_p +"';";

								}
							} while(c.moveToNext());
						}
						c.close();
						if(sql != null){
							myDB.execSQL(sql);}
						// The adapter is rebuilt inside the try, so after a caught error the
						// spinner keeps showing its previous list.
						ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, listspinPiloto);

						dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						Spin_Pilotos.setAdapter(dataAdapter2);

					}
					catch (Exception erro){
						Toast.makeText(getApplicationContext(), erro.getMessage(), Toast.LENGTH_LONG).show();}
					myDB.close();
				exportDB();
				}
			}
		});
		Btn_GPAlterar.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View v) {
				gridLayoutPiloto.setBackgroundResource(R.drawable.cinzacolorgradiente);
				gridLayoutCamp.setBackgroundResource(R.drawable.cinzacolorgradiente);
				gridLayoutGP.setBackgroundResource(R.drawable.vermelhocolorgradiente);
				String sql = null;
				if (editTextGP.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.erroarquivobranco), Toast.LENGTH_LONG).show();}
				else if(listspinGP.contains(editTextGP.getText().toString())){
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.erronomejaexiste), Toast.LENGTH_LONG).show();}
				else {   
					SQLiteDatabase  myDB = getApplicationContext().openOrCreateDatabase(nomeDB, Context.MODE_PRIVATE, null);
					Cursor c;
		    
					try{
						// Same scan as the GP delete: the name is matched on column 4, and the
						// update targets the id from column 0.
						c = myDB.rawQuery("SELECT * FROM Campeonato ", null);
						if (c.moveToFirst()){
							do{
								String nome = c.getString(4);
								String nome2 = Spin_GP.getSelectedItem().toString();
								if(nome.contentEquals(nome2)){
									int id_p = Integer.parseInt(c.getString(0));
									listspinGP.set(listspinGP.indexOf(nome2), editTextGP.getText().toString());
									// Quotes are doubled as in the pilot rename, and only Nome_GP
									// changes, so race and practice rows keep their id_campeonato
									// link.
									sql ="UPDATE Campeonato SET Nome_GP = '"+ editTextGP.getText().toString().replace("'", "''") +"' WHERE id_campeonato = '"+ id_p +"';";

								}
							} while(c.moveToNext());
						}
						c.close();
						if(sql != null){
							myDB.execSQL(sql);}
							ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, listspinGP);

							dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							Spin_GP.setAdapter(dataAdapter2);		
					}
					catch (Exception erro){
						Toast.makeText(getApplicationContext(), erro.getMessage(), Toast.LENGTH_LONG).show();}
					myDB.close();
				exportDB();
				}
			}
		});
	    			 
	    // Every regular file in the folder becomes a championship name. Only a ".db" ending is
	    // removed, so "a.db.db" is shown as "a.db". Handlers add ".db" back when they build a path.
	    if(sd.exists()) {   File[] arquivosDB = sd.listFiles();
		   // listFiles returns null when the folder cannot be listed, which leaves the
		   // championship spinner empty.
		   if(arquivosDB != null) {
			   int tamanho = arquivosDB.length;       
			   for(int i=0;i<tamanho;i++) {                                            
			    	File f = arquivosDB[i];
					    // The isFile test means subfolders inside sd never show up as
					    // championships.
					    if(f.isFile()) { listspincamp.add(f.getName().replaceAll("\\.db$", ""));
					 }
			    }   
		   }  
	    }
		ArrayAdapter<String> dataAdapter1; 
		dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listspincamp);			 
		dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spin_Camp.setAdapter(dataAdapter1);
		
		Spin_Pilotos.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gridLayoutGP.setBackgroundResource(R.drawable.cinzacolorgradiente);
				gridLayoutCamp.setBackgroundResource(R.drawable.cinzacolorgradiente);
				gridLayoutPiloto.setBackgroundResource(R.drawable.vermelhocolorgradiente);
				// Returning false lets the spinner still handle the touch and open its list; this
				// listener only moves the highlight.
				return false;
			}
			});
	
		Spin_Pilotos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          			// Copies the selection into the text field, where the rename handler reads the
          			// new name and the delete dialog shows the selection.
          			editTextPiloto.setText(Spin_Pilotos.getSelectedItem().toString());
          			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					  imm.hideSoftInputFromWindow(editTextPiloto.getWindowToken(), 0);
					  gridLayoutGP.setBackgroundResource(R.drawable.cinzacolorgradiente);
						gridLayoutCamp.setBackgroundResource(R.drawable.cinzacolorgradiente);
						gridLayoutPiloto.setBackgroundResource(R.drawable.vermelhocolorgradiente);
       }

       @Override
       public void onNothingSelected(AdapterView<?> arg0) {
       }
		});
		
		Spin_GP.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					gridLayoutPiloto.setBackgroundResource(R.drawable.cinzacolorgradiente);
					gridLayoutCamp.setBackgroundResource(R.drawable.cinzacolorgradiente);
					gridLayoutGP.setBackgroundResource(R.drawable.vermelhocolorgradiente);
					return false;
				}
				});

		Spin_GP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				editTextGP.setText(Spin_GP.getSelectedItem().toString());
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden with the pilot field's window token. All of this screen's
				// fields share one window, so this token works here too.
				imm.hideSoftInputFromWindow( editTextPiloto.getWindowToken(), 0);
				gridLayoutPiloto.setBackgroundResource(R.drawable.cinzacolorgradiente);
				gridLayoutCamp.setBackgroundResource(R.drawable.cinzacolorgradiente);
				gridLayoutGP.setBackgroundResource(R.drawable.vermelhocolorgradiente);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		
		Spin_Camp.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gridLayoutGP.setBackgroundResource(R.drawable.cinzacolorgradiente);
				gridLayoutPiloto.setBackgroundResource(R.drawable.cinzacolorgradiente);
				gridLayoutCamp.setBackgroundResource(R.drawable.vermelhocolorgradiente);
				return false;
			}
		});
		
		Spin_Camp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
		        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		          	// The text field takes the selected name, and nomeDB is built from it, so
		          	// "Copa" selects "Copa.db".
		          	editTextCamp.setText(Spin_Camp.getSelectedItem().toString());
		      		nomeDB = editTextCamp.getText().toString() + ".db";
		      		
		      		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow( editTextCamp.getWindowToken(), 0);
		    		nomeDB = editTextCamp.getText().toString() + ".db";	    		
		    		// The sd copy overwrites the private copy before anything is read, so the
		    		// external folder holds the authoritative data. If the sd file cannot be
		    		// opened, the private file is left as it was.
		    		importDB();
		    		
		    		// These calls leave bancoDados open on the newly selected championship, which
		    		// is where later pilot and GP inserts write.
		    		abreouCriaBanco(sqlstrings.sqlGP);
		    		abreouCriaBanco(sqlstrings.sqlPiloto);
		    		editTextGP.setText(null);
			    	editTextPiloto.setText(null);

					// Both lists are cleared first, so names from the previously selected
					// championship do not carry over.
					listspinPiloto.clear();
					listspinGP.clear();

					SQLiteDatabase  myDB = getApplicationContext().openOrCreateDatabase(nomeDB, Context.MODE_PRIVATE, null);
	
					 String  lista;
					 Cursor  c;
					 Cursor  GP;
					 try{ 
			            // Pilots are read sorted by Nome_Piloto, with the name in column 1; GPs
			            // are read sorted by Nome_GP, with the name in column 4.
			            c = myDB.rawQuery("SELECT * FROM Pilotos ORDER BY Nome_Piloto", null);
			            if (c.moveToFirst())
			            {
			               do{
			            	  lista = new String(c.getString(1));
			            	  listspinPiloto.add(lista); 
			               } while(c.moveToNext());
			            }
			            c.close();
			   	    
				 	    GP= myDB.rawQuery("SELECT * FROM Campeonato ORDER BY Nome_GP", null);
			            if (GP.moveToFirst())
			            {
			               do{
			            		lista = new String(GP.getString(4)); 
			            	    listspinGP.add(lista); 
			            	    idGP = GP.getString(0);
			            	   
				            }while(GP.moveToNext());
			            }
			            GP.close();
			            
			          ArrayAdapter<String> dataAdapter2; 
	            	  dataAdapter2 = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, listspinPiloto);			 
	            	  dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	            	  Spin_Pilotos.setAdapter(dataAdapter2);
	            	  ArrayAdapter<String> dataAdapter1; 
			          dataAdapter1 = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, listspinGP);			 
			          dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			          Spin_GP.setAdapter(dataAdapter1);
			         
			       }catch (Exception erro){
			            Toast.makeText(getApplicationContext(), erro.getMessage(), Toast.LENGTH_LONG).show();
			       }
					// Only this temporary handle is closed; bancoDados stays open for the insert
					// helpers.
					myDB.close();
					gridLayoutGP.setBackgroundResource(R.drawable.cinzacolorgradiente);
					gridLayoutPiloto.setBackgroundResource(R.drawable.cinzacolorgradiente);
					gridLayoutCamp.setBackgroundResource(R.drawable.vermelhocolorgradiente); 
					// Gaining focus makes the GP field's focus listener repaint, so the GP group
					// can end up highlighted instead of the championship group set just above.
					editTextGP.requestFocus();
		       }
	
		       @Override
		       public void onNothingSelected(AdapterView<?> arg0) {
		       }
				});
	
		// Selects the first championship from the folder listing; with an empty list there is
		// nothing to select and nothing is loaded.
		Spin_Camp.setSelection(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the handle that the last abreouCriaBanco call left open.
		if (bancoDados != null) bancoDados.close();
	}

	
/**
 * Runs the "mount" command and keeps the second space-separated column of matching lines. A later
 * matching line overwrites an earlier one. Once the output is read, the reader is closed and the
 * process ended. Exceptions are only printed, and the paths keep their previous values, starting
 * as empty strings.
 */
public static void getExternalMounts() {
		
		   final Runtime runtime = Runtime.getRuntime();
		   try {
		    final Process proc = runtime.exec("mount");
		    final InputStream is = proc.getInputStream();
		    final InputStreamReader isr = new InputStreamReader(is);
		    final BufferedReader br = new BufferedReader(isr);
		    String line;
		    while ((line = br.readLine()) != null)
		    {
		     // The else binds to the "fat" test, so the "fuse" branch is only reached for lines
		     // without "secure", "asec" or "fat". For example, "/dev/fuse /storage/emulated fuse
		     // rw" sets internalpath to "/storage/emulated".
		     if ((!line.contains("secure")) && (!line.contains("asec")))
		     if(line.contains("fat"))
		     {
		      final String[] columns = line.split(" ");
		      if (columns != null && columns.length > 1)
		        {
		         externalpath = columns[1];
		        }
		     }
		      else if (line.contains("fuse"))
		      {
		       final String[] columns = line.split(" ");
		       if (columns != null && columns.length > 1)
		        {
		         internalpath = columns[1];
		        }
		      }
		    }
		    br.close();
		    proc.destroy();
		   } catch (final Exception e) {
		    e.printStackTrace();
		   }
		    System.out.println("Path  da sd card externo............" + externalpath);
		    System.out.println("Path  da memória interna............" + internalpath);    
		  }
	// Copia o banco do aparelho para a pasta externa.
	public static void exportDB() {    
        // Environment.getDataDirectory() is "/data", so for nomeDB "Copa.db" the source is
        // /data/data/br.com.melvevel/databases/Copa.db and the target is sd/Copa.db.
        // FileOutputStream truncates an existing target, so the export always replaces the whole
        // file.
        File data = Environment.getDataDirectory();
        String currentDBPath = "/data/br.com.melvevel/databases/"+ nomeDB;
        File currentDB = new File(data, currentDBPath);
        File backupDB = new File(sd, nomeDB);
        File pastaDB = new File(data, "/data/br.com.melvevel/databases/");
        // Both ends must sit directly in their folders. A nomeDB such as "../x.db" resolves
        // outside them, so the method shows a toast and copies nothing.
        if (!dentroDaPasta(pastaDB, currentDB) || !dentroDaPasta(sd, backupDB)) {
	        Toast.makeText(mContext, mContext.getResources().getString(R.string.erroabrindoBD) + nomeDB, Toast.LENGTH_SHORT).show();
	        return;
        }
     // Try-with-resources closes both channels even when the transfer throws; a missing private
     // file surfaces as a toast.
     try (FileChannel source = new FileInputStream(currentDB).getChannel();
          FileChannel destination = new FileOutputStream(backupDB).getChannel()) {
         destination.transferFrom(source, 0, source.size());
         }
        catch(Exception erro) {
	        Toast.makeText(mContext, erro.getMessage(), Toast.LENGTH_SHORT).show();	        
        }
  	}
	// Copia o banco da pasta externa para o aparelho.
	public static void importDB() {    
    File data = Environment.getDataDirectory();
    String currentDBPath = "/data/br.com.melvevel/databases/"+ nomeDB;
    File currentDB = new File(data, currentDBPath); // Pega o do aparelho.
    File backupDB = new File(sd, nomeDB); // Pega o banco exportado.
    File pastaDB = new File(data, "/data/br.com.melvevel/databases/");
    // Same containment check as exportDB, with the copy direction reversed.
    if (!dentroDaPasta(pastaDB, currentDB) || !dentroDaPasta(sd, backupDB)) {
        Toast.makeText(mContext, mContext.getResources().getString(R.string.erroabrindoBD) + nomeDB, Toast.LENGTH_SHORT).show();
        return;
    }
    pastaDB.mkdirs(); // On first start the private databases folder does not exist yet.
 // The input channel opens first, so a missing sd file throws before the output stream is created
 // and truncates the private copy.
 try (FileChannel source = new FileInputStream(backupDB).getChannel();
      FileChannel destination = new FileOutputStream(currentDB).getChannel()) {
        destination.transferFrom(source, 0, source.size());
     }
    catch(Exception erro) {
        Toast.makeText(mContext, erro.getMessage(), Toast.LENGTH_SHORT).show();
     }
	}

	// Verifica se o arquivo fica diretamente dentro da pasta indicada.
	private static boolean dentroDaPasta(File pasta, File arquivo) {
		try {
			// Canonical paths resolve ".." and symbolic links before the comparison, and only the
			// immediate parent counts. A file inside a subfolder of pasta returns false, and so
			// does a path that cannot be resolved.
			File pai = arquivo.getCanonicalFile().getParentFile();
			return pai != null && pai.equals(pasta.getCanonicalFile());
		} catch (IOException e) {
			return false;
		}
	}

	
	public void abreouCriaBanco(String sql){
	// Abre um banco de dados existente ou cria se ainda não existe.
		try{
			// Each call replaces bancoDados with a fresh handle on nomeDB, closing the one it held.
			// A failure shows a toast instead of throwing.
			if (bancoDados != null) bancoDados.close();
			bancoDados = openOrCreateDatabase(nomeDB, Context.MODE_PRIVATE, null);
			// The statement runs on every call, including for championships that already hold
			// data, each time one is created or selected.
			bancoDados.execSQL(sql);
		}
		catch(Exception erro){
			Toast.makeText(this, getResources().getString(R.string.erroabrindoBD) + erro.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}
	
	public void inserePiloto(){	
		try{
			// Doubling quotes keeps the name one SQL string literal: "O'Neil" is stored from
			// 'O''Neil'.
			String sql = "INSERT INTO Pilotos (Nome_Piloto) values ('"	
				+ editTextPiloto.getText().toString().replace("'", "''") + "');";	
			bancoDados.execSQL(sql);
			Toast.makeText(this, getResources().getString(R.string.ok), Toast.LENGTH_SHORT).show();
				}
		catch (Exception erro){
			String MYerroUnique = null;
			// Appends the duplicate-name text only when the error message contains "unique" after
			// its first character.
			if (erro.getMessage().indexOf("unique") > 0){
				MYerroUnique =  getResources().getString(R.string.erronomejaexiste);
			}
			Toast.makeText(this, getResources().getString(R.string.erroinserirnoBD) + MYerroUnique, Toast.LENGTH_LONG).show();
				}
			}
	
	public void insereGP(){
		try{
			// OR IGNORE makes SQLite skip a row that breaks a constraint instead of raising an
			// error, so the ok toast also appears when nothing was inserted.
			String sql = "INSERT or IGNORE INTO Campeonato (Nome_GP) values ('"
				+ editTextGP.getText().toString().replace("'", "''") + "');";
			bancoDados.execSQL(sql);
			Toast.makeText(this, getResources().getString(R.string.ok), Toast.LENGTH_SHORT).show();
		}
		catch (Exception erro){
			String MYerroUnique = null;
			if (erro.getMessage().indexOf("unique") > 0){
				MYerroUnique =  getResources().getString(R.string.erronomejaexiste);
			}
			Toast.makeText(this, getResources().getString(R.string.erroinserirnoBD) + MYerroUnique, Toast.LENGTH_LONG).show();
		}
	}
		 
	public void deleteitem(String nomeTabela, String id, int idget){ 
	 	try{
			// The table and column names go into the statement as given, and the id is quoted:
			// ("Pilotos", "id_piloto", 7) gives DELETE FROM Pilotos WHERE id_piloto = '7';. It
			// runs through bancoDados.
			String sql = "DELETE FROM " + nomeTabela +" WHERE " + id + " = '"+ idget +"';";
			bancoDados.execSQL(sql);
								
		}
		catch(Exception erro){
			Toast.makeText(this, "Error: " + erro.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
