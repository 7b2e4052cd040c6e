/*
 * Holds the SQL text shared by the app's screens. It has CREATE TABLE IF NOT EXISTS statements for
 * the championship, driver, points, and per-driver race and practice tables, plus two SELECTs that
 * join them. The DDL strings can run on every start because IF NOT EXISTS leaves existing tables
 * and data untouched. Campeonato rows link to GP_Corrida_Piloto and GP_Treino_Piloto through
 * id_campeonato, and those rows name a driver in Pilotos through id_piloto.
 */
package auxiliar;

public class sqlstrings {
	
	// cria se nao existe
	public static String sqlGP="CREATE TABLE IF NOT EXISTS Campeonato(" +
			"id_campeonato 		INTEGER PRIMARY KEY ASC AUTOINCREMENT," +
			"id_GP_corridapiloto 	INTEGER," +
			"id_GP_treinopiloto 	INTEGER," +
			"id_piloto 			INTEGER," +
			"Nome_GP 			TEXT UNIQUE," +
			"Data_GP			DATE," +
			"vencedor 			TEXT," +
			"posicao_2 			TEXT," +
			"posicao_3 			TEXT," +
			"Poleposition 		TEXT," +
			"MelhorTempo_Volta 	TEXT" +
			");";
	
	/**
	 * Each driver gets an auto-incremented id that the race and practice tables refer to through
	 * id_piloto; the name is required.
	 */
	public static String sqlPiloto="CREATE TABLE IF NOT EXISTS Pilotos (" +
			"id_piloto INTEGER PRIMARY KEY ASC " +
			"AUTOINCREMENT UNIQUE," +
			"Nome_Piloto TEXT NOT NULL" +
			");";
	
	/**
	 * Maps a finishing position to the points it is worth; the position is the key, so each
	 * position can appear at most once.
	 */
	public static String sqlPontoCorrida="CREATE TABLE IF NOT EXISTS PontuacaoCorrida (" +
			"PosicaoCorrida INTEGER (2) PRIMARY KEY UNIQUE," +
			"PontosCorrida  INTEGER" +
			");";
	
	/**
	 * Same shape as the race points table, keyed by practice position.
	 */
	public static String sqlPontoTreino="CREATE TABLE IF NOT EXISTS PontuacaoTreino (" +
			"PosicaoTreino INTEGER (2) PRIMARY KEY UNIQUE," +
			"PontosTreino  INTEGER" +
			");";
	
	/**
	 * Extra_nome is UNIQUE, so inserting a second bonus with the same name fails instead of adding
	 * a duplicate.
	 */
	public static String sqlPontoExtra="CREATE TABLE IF NOT EXISTS PontuacaoExtra (" +
			"id_pontoextra    INTEGER     PRIMARY KEY ASC " +
			"                             AUTOINCREMENT," +
			"Extra_nome TEXT UNIQUE, PontosCorrida INTEGER" +
			");";
	
	/**
	 * One row per driver per grand prix race. SQLite does not enforce the TIME columns' type, so
	 * the queries test them with time(...) is not null to skip values that are not valid times.
	 */
	public static String sqlCorrida_Piloto="CREATE TABLE IF NOT EXISTS GP_Corrida_Piloto (" +
			"id_GP_corridapiloto    INTEGER     PRIMARY KEY ASC " +
			"                             AUTOINCREMENT," +
			"id_campeonato          INTEGER," +
			"id_piloto              INTEGER," +
			"NumeroKart             INTEGER," +
			"NumeroVoltasTotal      INTEGER," +
			"TempoTotal             TIME," +                                   
			"Dif_NVoltasTotal_Lider INTEGER," +
			"Dif_TempoTotal_Lider   TIME," +
			"MelhorTempo_Volta      TIME," +
			"PosicaoCorrida         INTEGER (2)" +
			");";
	
	public static String sqlTreino_Piloto="CREATE TABLE IF NOT EXISTS GP_Treino_Piloto (" + 
			"id_GP_treinopiloto   INTEGER     PRIMARY KEY ASC " + 
			"                                    AUTOINCREMENT, " + 
			"id_campeonato        INTEGER, " + 
			"id_piloto            INTEGER, " + 
			"NumeroKart           INTEGER, " + 
			"MelhorTempo_Volta    TIME, " +                                  
			"Dif_TempoTotal_Lider TIME, " + 
			"PosicaoTreino        INTEGER (2)" + 
			");"; 
	
	/**
	 * Lists each grand prix name with the driver whose race row has PosicaoCorrida 1; a grand prix
	 * with no such row does not appear.
	 */
	public static String sqlselect_insereResultpos1="select c.Nome_GP,p.Nome_Piloto  from Pilotos p, Campeonato c, GP_Corrida_Piloto g where p.id_piloto = g.id_piloto and g.id_campeonato=c.id_campeonato and g.PosicaoCorrida=1";
	/**
	 * For each grand prix, the correlated subquery finds the smallest valid MelhorTempo_Volta
	 * among its race rows. The outer query keeps every driver whose lap equals it, so a tie yields
	 * several rows for the same grand prix.
	 */
	public static String sqlselct_insereResultmelhorvolta="select c.Nome_GP,p.Nome_Piloto from Pilotos p, Campeonato c, GP_Corrida_Piloto g where p.id_piloto = g.id_piloto and g.id_campeonato=c.id_campeonato and time(g.MelhorTempo_Volta) is not null and (g.MelhorTempo_Volta)= (select min((gp.MelhorTempo_Volta)) from GP_Corrida_Piloto gp where gp.id_campeonato=g.id_campeonato and time(gp.MelhorTempo_Volta) is not null) ";
}
