/*
 * Keeps a history of train queries in the queryHistory table, one row per distinct query.
 * saveHistory turns a Journey into a JourneyHistory and fills blank text fields with empty
 * strings. In one transaction it then deletes stored rows of the same type whose key fields match,
 * and inserts the new row with the current time. The other methods each open a database from the
 * helper, pass it to HistoryDao or run a delete directly, and close it before returning, so no
 * connection outlives a call.
 */
package com.belnorel.android.train.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belnorel.android.log.DebugLog;
import com.belnorel.android.train.db.TrainDbHelper;
import com.belnorel.android.train.database.HistoryDao;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.JourneyHistory;

import java.util.List;

/**
 * 车次历史查询记录服务
 * 
 *
 */
public final class JourneyHistoryService {
	/**
	 * Built once in the constructor; every public method opens its own database from it and closes
	 * that database before returning.
	 */
	private TrainDbHelper database = null;
	private HistoryDao historyDao;
	
	
	
	public JourneyHistoryService(Context c){
		database = new TrainDbHelper(c);
		this.historyDao = new HistoryDao();
	}
	
	/**
	 * 保存一个查询记录，如果已经存在，则覆盖原有。如果数据不符合要求，不会保存，并返回-1。
	 * @param journey 查询对象
	 * @return 新插入记录的标识
	 */
	public final long saveHistory(Journey journey) {
		
		// The journey id doubles as the query type; a null journey or an id of zero or less saves
		// nothing and returns -1.
		if ((journey == null)||(!(journey.getId() > 0))) return -1;
		
		// Null or empty text fields become empty strings here, which gives the key comparisons
		// below non-null strings to call equals on.
		JourneyHistory history = transJourney(journey);
		
		
		SQLiteDatabase db = database.getWritableDatabase();
		long historyId = -1;
		db.beginTransaction();
		try{
			// Only stored rows of this query type are fetched, so each row checked is a candidate
			// for replacement.
			for (JourneyHistory HistoryItem: (List<JourneyHistory>) historyDao.queryByTypes(new int[]{journey.getId()}, db)){
				boolean compareSuccess = false;
				
				if (history.getId() == HistoryItem.getId()){
					//按查询类型比较关键字段，相同则视为同一条记录
					switch (history.getId()) {
					case 20:
					case 60:
						String code = history.getTrainCode();
						compareSuccess = code.equals(HistoryItem.getTrainCode());
						break;
					case 40:
						String station = history.getPassStation();
						compareSuccess = station.equals(HistoryItem.getPassStation());
						break;
					case 70:
						String passStation = history.getPassStation();
						compareSuccess = passStation.equals(HistoryItem.getPassStation()) && (history.isArrival() == HistoryItem.isArrival());
						break;
					case 30:
						String FromStation = history.getFrom();
						String ToStation = history.getTo();
						String TransferStation = history.getTransferStation();
						String rawTransferStation = HistoryItem.getTransferStation();
						compareSuccess = FromStation.equals(HistoryItem.getFrom()) && ToStation.equals(HistoryItem.getTo()) && TransferStation.equals(rawTransferStation);
						break;
					case 10:
					case 50:
							String From = history.getFrom();
							String To = history.getTo();
							compareSuccess = From.equals(HistoryItem.getFrom()) && To.equals(HistoryItem.getTo());
						break;
					default:
						compareSuccess = false;
						break;
					}
				}
				
				// Deleting inside the transaction means a failed insert below rolls these
				// deletions back too, so the old row survives.
				if (compareSuccess) historyDao.deleteById(HistoryItem.getRecordId(), db);
			}
			// Query time is the current time in milliseconds, set just before the row is written.
			history.setQueryTime(System.currentTimeMillis());
			
			ContentValues values = null;
			if (history != null) {
				values = new ContentValues();
				values.put("type", history.getId());
				values.put("source", history.getFrom());
				values.put("destination", history.getTo());
				values.put("transfer", history.getTransferStation());
				values.put("passStation", history.getPassStation());
				values.put("trainCode", history.getTrainCode());
				values.put("isArrival", history.isArrival() ? 1 : 0);
				values.put("Year", history.getYear());
				values.put("Month", history.getMonth());
				values.put("Day", history.getDay());
				values.put("queryTime", history.getQueryTime());
			}
			// insert returns the new row id, or -1 if SQLite rejects the row; that value is both
			// stored on the history and returned.
			historyId = db.insert("queryHistory", "id", values);
			history.setRowId(historyId);
			
			db.setTransactionSuccessful();
		}catch (Exception e) {
			// An exception skips setTransactionSuccessful, so the finally block rolls back the
			// deletions and the insert, and the method returns -1.
			DebugLog.error("JourneyHistoryService", "saveFavorite error", e );
			return -1;
		} finally{
			// The transaction is ended before the database is closed, committing only if
			// setTransactionSuccessful was reached.
			db.endTransaction();
			db.close();
		}
		
		
		
		return historyId;
	}
	
	/**
	 * 将查询对象转换为查询历史记录，空字段以空字符串代替。
	 */
	private JourneyHistory transJourney(Journey journey){
		if (journey == null) return null;
		
		// The history takes the journey id as its type, matching the type column written in
		// saveHistory.
		JourneyHistory history = new JourneyHistory(journey.getId());
		
		String from = "";
		String to = "";
		String transfer = "";
		String pass = "";
		String trainCode = "";
		
		if (!TextUtils.isEmpty(journey.getFrom())) from = journey.getFrom();
		if (!TextUtils.isEmpty(journey.getTo())) to = journey.getTo();
		if (!TextUtils.isEmpty(journey.getTransferStation())) transfer = journey.getTransferStation();
		if (!TextUtils.isEmpty(journey.getPassStation())) pass = journey.getPassStation();
		if (!TextUtils.isEmpty(journey.getTrainCode())) trainCode = journey.getTrainCode();
		
		history.setFrom(from);
		history.setTo(to);
		history.setTransferStation(transfer);
		history.setPassStation(pass);
		history.setTrainCode(trainCode);
		
		
		
		// Flag and date fields are copied as they are; only the text fields get the empty-string
		// default.
		history.setArrival(journey.isArrival());
		history.setYear(journey.getYear());
		history.setMonth(journey.getMonth());
		history.setDay(journey.getDay());
		
		return history;
	}
	
	
	
	
	
	/**
	 * 获取一个查询记录。
	 * @param id 记录标识。
	 * @return  JourneyHistory对象，如果未找到，则为null。
	 */
	public final JourneyHistory getHistory(long id) {
		JourneyHistory result = null;
		
		SQLiteDatabase db = database.getReadableDatabase();
		// The DAO performs the lookup by row id; the database is closed right after, whether or
		// not a row was found.
		result = historyDao.queryById(id, db);
		db.close();
		
		return result;
	}
	
	
	
	/**
	 * 按类型查询查询记录。
	 * @param type 查询类型。
	 * @return 查询记录列表。
	 */
	public final List listHistory(int[] type){
		List result = null;
		
		SQLiteDatabase db = database.getReadableDatabase();
		// Rows for all the given types come back in one list from the DAO.
		result = historyDao.queryByTypes(type,db);
		db.close();
		
		return result;
	}
	
	/**
	 * 删除一个车次查询历史记录。
	 * @param historyId 车次查询记录标识。
	 * @return 返回受影响的行数。
	 */
	public final int deleteHistory(long historyId) {
		int effect = 0;
		
		SQLiteDatabase db = database.getWritableDatabase();
		effect = historyDao.deleteById(historyId, db); 
		
		db.close();
		
		return effect;
	}
	
	/**
	 * 查找第一个查询历史记录。
	 * @param type 查询历史记录的类型。
	 * @return JourneyHistory对象 ，如果未找到，则为null。
	 */
	public final JourneyHistory findHistoryByType(int[] type) {
		
		JourneyHistory journeyHistory = null;
		
		SQLiteDatabase db = database.getReadableDatabase();
		
		// The DAO picks the latest stored row among the given types.
		journeyHistory = historyDao.queryLatestByTypes(type, db);
		
		db.close();
		
		return journeyHistory;
	}
	
	/**
	 * 删除查询历史记录
	 * @param type 查询类型。
	 * @return 返回受影响的行数。
	 */
	public final int deleteHistoryByTypes(int[] type) {
		int effect = 0;
		
		SQLiteDatabase db = database.getWritableDatabase();
		
		// A null array deletes nothing and returns 0. Each type is deleted separately and the
		// counts are summed; for example, types {10, 50} with 3 and 2 stored rows return 5.
		if (type != null){
			for (int TypeItem: type){
				effect += db.delete("queryHistory", "type=?", new String[]{String.valueOf(TypeItem)});
			}
		}
		db.close();
		
		
		return effect;
	}
	
	
	
}
