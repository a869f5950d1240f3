/*
 * Saves and loads train journeys across three tables: journeyTrainInfo holds a journey,
 * sectionInfo holds up to three sections per journey (direct, first and second), and trainInfo
 * holds the trains of each section. saveJourney rejects journeys without train data and removes
 * any stored journey with the same source, destination, transfer station and date. It then inserts
 * the journey row, its sections and their trains, and updates the journey row with the new section
 * ids. Reads find a journey row by id or by that same key, then loadSections reads each section by
 * its stored id and its trains by section id. Public methods each open and close their own
 * database, and private helpers receive that open database so their work shares one connection and
 * transaction.
 */
package com.belnorel.android.train.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belnorel.android.train.db.TrainDbHelper;
import com.belnorel.android.train.database.JourneyTrainInfoDao;
import com.belnorel.android.train.database.SectionDao;
import com.belnorel.android.train.database.TrainDao;
import com.belnorel.android.train.model.Journey;
import com.belnorel.android.train.model.OrderDetail;
import com.belnorel.android.train.model.SectionInfo;
import com.belnorel.android.train.model.TrainRoute;
import com.belnorel.android.train.model.TrainSection;
import com.belnorel.android.train.model.TrainSectionLite;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 火车行程服务
 * 
 *
 */
public class JourneyService {
	private final String tag = JourneyService.class.getSimpleName();
	private Context context;
	/**
	 * Created in the constructor; each public method opens a database from it and closes it before
	 * returning.
	 */
	private TrainDbHelper database;
	/**
	 * The DAOs are created once in the constructor and are given the open database on every call.
	 */
	private JourneyTrainInfoDao journeyDao = null;
	private SectionDao sectionDao = null;
	private TrainDao trainDao = null;
	
	public JourneyService(Context c) {
		this.context = c;
		this.database = new TrainDbHelper(this.context);
		this.journeyDao = new JourneyTrainInfoDao();
		this.sectionDao = new SectionDao();
		this.trainDao = new TrainDao();
	}
	

	
	
	
	/**
	 * 保存火车行程。  
	 * @param journey 要保存的火车行程。 
	 * @return 新插入记录的标识，如果为 0 表示出错。
	 */
	public final long saveJourney(OrderDetail journey) {
		// A null journey returns 0, the documented error value, without opening the database.
		if(null == journey) {
			return 0;
		}
		//到达车站不为空时检查后两个区间是否有数据，否则检查出发区间
		boolean hasQueryData = false;
		// A journey with a transfer station counts as having data when either the first or the
		// second section holds trains. For example, a first count of 0 and a second count of 3 is
		// enough. Without a transfer station, only the direct section is checked.
		if(!TextUtils.isEmpty(journey.getTransferStation())) {
			SectionInfo firstSect = journey.getFirstSection();
			SectionInfo secondSect = journey.getSecondSection();
			
			int firstSectCount = null == firstSect ? 0 : firstSect.getSectionCount();
			int secondSectCount = null == secondSect ? 0 : secondSect.getSectionCount();
			
			if(firstSectCount > 0 || secondSectCount > 0) {
				hasQueryData = true;
			}
		} else {
			SectionInfo directSect = journey.getDirectSection();
			int directSectCount = null == directSect ? 0 : directSect.getSectionCount();
		
			if(directSectCount > 0) {
				hasQueryData = true;
			}
		}
		
		if(!hasQueryData) {
			return 0;
		}
		
		
		// The database is opened only after validation, so rejected journeys never touch it.
		SQLiteDatabase db = this.database.getWritableDatabase();
		
		db.beginTransaction();
		
		// Any stored journey with the same source, destination, transfer station and date is deleted
		// with its sections inside this transaction, so saving replaces it.
		OrderDetail journeyInfo = this.findJourney(journey.getSource(), 
				journey.getDestination(), 
				journey.getTransferStation(), 
				journey.getJourneyYear(), 
				journey.getJourneyMonth(), 
				journey.getJourneyDay(), 
				db);
		
		
		// deleteJourneyInfo removes the old journey's trains, sections and row inside the same
		// transaction that inserts the replacement.
		if(null != journeyInfo) { //删除曾经保存过的信息
			this.deleteJourneyInfo(journeyInfo, db);
		}
		
		// The favourite time is the current time in milliseconds.
		journey.setFavoriteTime((new Date()).getTime());
		
		// When the journey row is not inserted (id 0 or less), no sections are written, yet the
		// transaction is still committed and that id is returned.
		long journeyInfoId = this.journeyDao.insert(journey, db);
		if(journeyInfoId > 0) {
			 // The new section ids are stored on the journey (directSectionId, firstSectionId,
			 // secondSectionId); loadSections and deleteJourneyInfo read them back from there.
			 SectionInfo directSect = journey.getDirectSection();
			 if(null != directSect) {
				 // The section must carry the journey id before insertSection, which writes it to
				 // the journeyTrainInfoId column; deleteJourneyInfo later removes sections by that
				 // column.
				 directSect.setJourneyTrainInfoId(journeyInfoId);
				 long directSectId = this.insertSection(directSect, db);
				 if(directSectId > 0) {
					 journey.setDirectSectionId(directSectId);
				 }
			 }
			 
			 SectionInfo firstSect = journey.getFirstSection();
			 if(null != firstSect) {
				 firstSect.setJourneyTrainInfoId(journeyInfoId);
				 long firstSectId = this.insertSection(firstSect, db);
				 if(null != firstSect) {
					 if(firstSectId > 0) {
						 journey.setFirstSectionId(firstSectId);
					 }
				 }
			 }
			 
			 SectionInfo secondSect = journey.getSecondSection();
			 if(null != secondSect) {
				 secondSect.setJourneyTrainInfoId(journeyInfoId);
				 if(null != secondSect) {
					 long secondSectId = this.insertSection(secondSect, db);
					 journey.setSecondSectionId(secondSectId);
				 }
			 }
			 
			 // The update runs after all sections are inserted, so the journey row stores the
			 // section ids set just above.
			 this.journeyDao.update(journey, db);
		}
		
		// Marking success here makes endTransaction commit the deletion of the old journey and all
		// inserts together.
		db.setTransactionSuccessful();
		
		db.endTransaction();
		
		db.close();
		return journeyInfoId;
	}
	
	/**
	 * 获取一个行程信息。
	 * @param journeyId 行程标识。
	 * @return 火车行程对象，如果未找到，则为null。
	 */
	public final OrderDetail getJourney(long journeyId) {
		
		SQLiteDatabase db = this.database.getReadableDatabase();
		
		// When no journey row has this id, null is returned and no sections are loaded.
		OrderDetail journey = this.journeyDao.queryById(journeyId, db);
		
		if(null != journey) {
			this.loadSections(journey, db);
		}
		db.close();
		return journey;
	
	}
	
	/**
	 * 查询行程信息。
	 * @param journeyQuery 车次查询对象。
	 * @return 火车行程对象，如果未找到，则为null。
	 */
	public final OrderDetail queryJourney(Journey journeyQuery) {
		OrderDetail journey = null;
		
		if(null == journeyQuery) {
			return journey;
		}
		
		// The query's from, to, transfer station and date identify the saved journey.
		String source = journeyQuery.getFrom();
		String destination = journeyQuery.getTo();
		String transferStation = journeyQuery.getTransferStation();
		int journeyYear = journeyQuery.getYear();
		int journeyMonth = journeyQuery.getMonth();
		int journeyDay = journeyQuery.getDay();
		
		// A readable database is enough here, because this path only runs queries.
		SQLiteDatabase db = this.database.getReadableDatabase();
	
		journey = this.findJourney(source, 
				destination, 
				transferStation, 
				journeyYear, 
				journeyMonth, 
				journeyDay, 
				db);
	
		if(null != journey) {
			this.loadSections(journey, db);
		}
		
		db.close();
		return journey;
	}

	/**
	 * 查询所有行程。
	 * @return 行程列表清单。
	 */
	public final List listJourneys() {
		List result = null;
		SQLiteDatabase db = this.database.getReadableDatabase();
		
		// Journeys are returned without their sections; getJourney or queryJourney loads those for
		// a single journey.
		result = this.journeyDao.queryAll(db);
		
		db.close();
		return result;
	}
	
	/**
	 * 清空所有的行程信息。
	 * @return 返回受影响的行数。
	 */
	public final int clearAll() {
		
		SQLiteDatabase db = this.database.getWritableDatabase();
		db.beginTransaction();
		
		// Only the count of journey rows is returned; sections and trains are emptied in the same
		// transaction but not counted.
		int result = db.delete("journeyTrainInfo", null, null);
		db.delete("sectionInfo", null, null);
		db.delete("trainInfo", null, null);
		
		db.setTransactionSuccessful();
		db.endTransaction();

		
		db.close();
		return result;
	}
	
	

	
	/**
	 * 删除保存的一个车次行程记录。
	 * @param journeyId 车次行程标识。
	 * @return 返回受影响的行数。
	 */
	public final int deleteJourney(long journeyId) {
		int effect = 0;
		SQLiteDatabase db = this.database.getWritableDatabase();
		db.beginTransaction();
		
		// The journey is read inside the transaction so the section ids used for deletion come
		// from the same state that is deleted. An unknown id leaves effect at 0.
		OrderDetail journeyInfo = this.journeyDao.queryById(journeyId, db);
		if(null != journeyInfo) {
			effect = this.deleteJourneyInfo(journeyInfo, db);
		}

		
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		return effect;
	}
	
	/**
	 * 根据车次、车站及日期等条件查询已保存的行程。
	 * @param db SQLiteDatabase读写操作对象。
	 * @return 车次行程对象，如果未找到，则为null。
	 */
	private OrderDetail findJourney(String source, 
			String destination, 
			String transferStation, 
			int journeyYear, 
			int journeyMonth, 
			int journeyDay, 
			SQLiteDatabase db) {
		
		// The matching rule on these six values lives in queryByJourney; saveJourney and
		// queryJourney both rely on it identifying the same row.
		return this.journeyDao.queryByJourney(source, 
				destination, 
				transferStation, 
				journeyYear, 
				journeyMonth, 
				journeyDay, 
				db);
	}
	
	/**
	 * 插入一个区间记录及其包含的车次信息。
	 * @param section 保存区间信息的记录对象。
	 * @param db SQLiteDatabase读写操作对象。
	 * @return 新插入区间记录的标识。
	 */
	private long insertSection(SectionInfo section, SQLiteDatabase db) {
		// Null name, start and end become empty strings; itemIndex stores the section's position
		// as given by getIndex.
		ContentValues values = null;
		if(section != null){
			String sectionName = section.getName();
			if(sectionName == null) {
				sectionName = "";
			}
			String sectionStart = section.getStart();
			if(sectionStart == null) {
				sectionStart = "";
			}
			String sectionEnd = section.getEnd();
			if(sectionEnd == null) {
				sectionEnd = "";
			}
			
			values = new ContentValues();
			values.put("itemIndex", section.getIndex());
			values.put("journeyTrainInfoId", section.getJourneyTrainInfoId());
			values.put("name", sectionName);
			values.put("start", sectionStart);
			values.put("end", sectionEnd);
		}
		
		// insert returns -1 when SQLite rejects the row. The id is written back to the section
		// either way, but trains are only inserted under a positive id.
		long sectionId = db.insert("sectionInfo", "id", values);
		section.setId(sectionId);
		
		
		if(sectionId > 0) {
			
			// Each train gets the new section id first, so its sectionId column points at the row
			// just inserted and queryTrains can find it again.
			for(Iterator<TrainSection> iter = section.getTrainSections().iterator(); iter.hasNext(); ) {
				TrainSection train = iter.next();
				
				train.setSectionId(sectionId);
				
				// Every train must be a TrainSectionLite; any other TrainSection subtype makes
				// this cast throw ClassCastException.
				TrainSectionLite trainLite = (TrainSectionLite)train;
				ContentValues trainValues = null;
				if(trainLite != null) {
					trainValues = new ContentValues();
					trainValues.put("sectionId", trainLite.getSectionId());
					trainValues.put("start", trainLite.getStart());
					trainValues.put("startTime", trainLite.getStartTime());
					trainValues.put("end", trainLite.getEnd());
					trainValues.put("endTime", trainLite.getEndTime());
					trainValues.put("sectionThroughTime", trainLite.getThroughTime());
					
					TrainRoute trainNumber = trainLite.getRoute();
					// Without a route the route columns are left out of the insert, so they take
					// whatever the table gives missing columns.
					if(trainNumber != null) {
						trainValues.put("trainCode", trainNumber.getCode());
						trainValues.put("origin", trainNumber.getOrigin());
						trainValues.put("terminal", trainNumber.getTerminal());
						trainValues.put("originTime", trainNumber.getOriginTime());
						trainValues.put("terminalTime", trainNumber.getTerminalTime());
						trainValues.put("throughTime", trainNumber.getThroughTime());
						trainValues.put("trainType", trainNumber.getTrainType());
						trainValues.put("trainClass", trainNumber.getTrainClass());
					}
					
					// All twelve seat columns are written from the matching getters, and
					// queryTrains reads them back in the same order.
					trainValues.put("seat1", trainLite.getSeat1());
					trainValues.put("seat2", trainLite.getSeat2());
					trainValues.put("seat3", trainLite.getSeat3());
					trainValues.put("seat4", trainLite.getSeat4());
					trainValues.put("seat5", trainLite.getSeat5());
					trainValues.put("seat6", trainLite.getSeat6());
					trainValues.put("seat7", trainLite.getSeat7());
					trainValues.put("seat8", trainLite.getSeat8());
					trainValues.put("seat9", trainLite.getSeat9());
					trainValues.put("seat10", trainLite.getSeat10());
					trainValues.put("seat11", trainLite.getSeat11());
					trainValues.put("seat12", trainLite.getSeat12());
				}
				// Each train keeps its new trainInfo row id, or -1 if the insert failed.
				trainLite.setId(db.insert("trainInfo", "id", trainValues));
				
			}
		}
		
		return sectionId;
	}
	
	/**
	 * 根据标识查询一个SectionInfo对象
	 * @param sectionId 区间记录标识。
	 * @return 区间对象。如果未找到，则为null。
	 */
	private SectionInfo findSection(long sectionId, SQLiteDatabase db) {
		SectionInfo section = null;
		
		// Column 0 is read as the row id below, so this relies on id being the table's first
		// column.
		String sql = String.format("SELECT * FROM %1$s WHERE id=?", 
				"sectionInfo");
		Cursor sections= db.rawQuery(sql,  new String[]{String.valueOf(sectionId)});
		
		// When no row has this id, the method returns null, and loadSections then sets that
		// section to null on the journey.
		if( sections.getCount() > 0 ) {
			sections.moveToFirst();
			if(null != sections) {
				long id = sections.getLong(0);
				int index = sections.getInt(sections.getColumnIndex("itemIndex"));
				long journeyId = sections.getLong(sections.getColumnIndex("journeyTrainInfoId"));
				String sectionName = sections.getString(sections.getColumnIndex("name"));
				String start = sections.getString(sections.getColumnIndex("start"));
				String end = sections.getString(sections.getColumnIndex("end"));
				
				section = new SectionInfo();
				section.setId(id);
				section.setIndex(index);
				section.setJourneyTrainInfoId(journeyId);
				section.setName(sectionName);
				section.setStart(start);
				section.setEnd(end);
				
			}
		}
		// The cursor is closed whether or not a row was found.
		sections.close();
		return section;
	}
	
	/**
	 * 查询一个区间下的所有车次信息。
	 * @param sectionId 区间记录标识。
	 * @return 车次信息列表。
	 */
	private List queryTrains(long sectionId, SQLiteDatabase db) {
		ArrayList trains = new ArrayList();
		
		// Every train row tied to the section is selected; with no ORDER BY, the list follows the
		// order SQLite returns.
		String sql = String.format("SELECT * FROM %1$s WHERE %2$s=?", 
				"trainInfo", 
				"sectionId");
		Cursor trainCursor = db.rawQuery(sql,  new String[]{String.valueOf(sectionId)});
		
		while(trainCursor.moveToNext()) {
			TrainSectionLite train = null;
			if(trainCursor != null) {
				train = new TrainSectionLite();
				// The id is read with getInt and widened to long, matching the row ids stored by
				// insertSection.
				long trainId = trainCursor.getInt(0);
				String start = trainCursor.getString(trainCursor.getColumnIndex("start"));
				String startTime = trainCursor.getString(trainCursor.getColumnIndex("startTime"));
				String end = trainCursor.getString(trainCursor.getColumnIndex("end"));
				String endTime = trainCursor.getString(trainCursor.getColumnIndex("endTime"));
				String throughTime = trainCursor.getString(trainCursor.getColumnIndex("sectionThroughTime"));
				
				String trainCode = trainCursor.getString(trainCursor.getColumnIndex("trainCode"));
				String _origin = trainCursor.getString(trainCursor.getColumnIndex("origin"));
				String _terminal = trainCursor.getString(trainCursor.getColumnIndex("terminal"));
				String _originTime = trainCursor.getString(trainCursor.getColumnIndex("originTime"));
				
				String _terminalTime = trainCursor.getString(trainCursor.getColumnIndex("terminalTime"));
				
				String _throughTime = trainCursor.getString(trainCursor.getColumnIndex("throughTime"));
				String _trainType = trainCursor.getString(trainCursor.getColumnIndex("trainType"));
				String _trainClass = trainCursor.getString(trainCursor.getColumnIndex("trainClass"));
				
				
				
				String seat1 = trainCursor.getString(trainCursor.getColumnIndex("seat1"));
				String seat2 = trainCursor.getString(trainCursor.getColumnIndex("seat2"));
				String seat3 = trainCursor.getString(trainCursor.getColumnIndex("seat3"));
				String seat4 = trainCursor.getString(trainCursor.getColumnIndex("seat4"));
				String seat5 = trainCursor.getString(trainCursor.getColumnIndex("seat5"));
				String seat6 = trainCursor.getString(trainCursor.getColumnIndex("seat6"));
				String seat7 = trainCursor.getString(trainCursor.getColumnIndex("seat7"));
				String seat8 = trainCursor.getString(trainCursor.getColumnIndex("seat8"));
				
				String seat9 = trainCursor.getString(trainCursor.getColumnIndex("seat9"));
				String seat10 = trainCursor.getString(trainCursor.getColumnIndex("seat10"));
				String seat11 = trainCursor.getString(trainCursor.getColumnIndex("seat11"));
				String seat12 = trainCursor.getString(trainCursor.getColumnIndex("seat12"));
				
				
				
				
				
				train.setId(trainId);
				train.setStart(start);
				train.setStartTime(startTime);
				train.setEnd(end);
				train.setEndTime(endTime);
				train.setThroughTime(throughTime);
				
				// A route object is always built and attached, even when every route column is
				// null.
				TrainRoute trainNumber = new TrainRoute();
				trainNumber.setCode(trainCode);
				trainNumber.setOrigin(_origin);
				trainNumber.setOriginTime(_originTime);
				trainNumber.setTerminal(_terminal);
				trainNumber.setTerminalTime(_terminalTime);
				trainNumber.setThroughTime(_throughTime);
				trainNumber.setTrainType(_trainType);
				trainNumber.setTrainClass(_trainClass);
				
				train.setTrainNumber(trainNumber);
				
				
				train.setSeat1(seat1);
				train.setSeat2(seat2);
				train.setSeat3(seat3);
				train.setSeat4(seat4);
				train.setSeat5(seat5);
				train.setSeat6(seat6);
				train.setSeat7(seat7);
				train.setSeat8(seat8);
				train.setSeat9(seat9);
				train.setSeat10(seat10);
				train.setSeat11(seat11);
				train.setSeat12(seat12);
			}
			
			trains.add(train);
		}//while
		
		trainCursor.close();
		return trains;
	}
	
	
	/**
	 * 加载当前火车行程中的区间数据
	 * @param journey 车次行程对象。 
	 * @param db SQLiteDatabase读写操作对象。
	 */
	private void loadSections(OrderDetail journey, SQLiteDatabase db) {
		if (null == journey) {
			return;
		}

		// Each section id comes from the field saveJourney stored it in. A missing section is set
		// on the journey as null. Each section's journey year, month and day are copied from the
		// journey's.
		SectionInfo directSection = this.findSection(journey.getDirectSectionId(), db);
		if(null != directSection) {
			directSection.setJourneyYear(journey.getJourneyYear());
			directSection.setJourneyMonth(journey.getJourneyMonth());
			directSection.setJourneyDay(journey.getJourneyDay());
			
			// Trains are looked up by the section's record id, which findSection filled from the
			// row.
			directSection.setTrainSections(this.queryTrains(directSection.getRecordId(), db));
		}
		

		SectionInfo firstSection = this.findSection(journey.getFirstSectionId(), db);
		if(null != firstSection) {
			firstSection.setJourneyYear(journey.getJourneyYear());
			firstSection.setJourneyMonth(journey.getJourneyMonth());
			firstSection.setJourneyDay(journey.getJourneyDay());
			
			firstSection.setTrainSections(this.queryTrains(firstSection.getRecordId(), db));
		}
		
		SectionInfo secondSection = this.findSection(journey.getSecondSectionId(), db);
		if(null != secondSection) {
			secondSection.setJourneyYear(journey.getJourneyYear());
			secondSection.setJourneyMonth(journey.getJourneyMonth());
			secondSection.setJourneyDay(journey.getJourneyDay());
			
			secondSection.setTrainSections(this.queryTrains(secondSection.getRecordId(), db));
		}
		
		
		journey.setDirectSection(directSection);
		journey.setFirstSection(firstSection);
		journey.setSecondSection(secondSection);
		
	}
	
	/**
	 * 删除该行程记录及其区间和车次信息
	 * @param journeyInfo 车次行程。
	 * @param db SQLiteDatabase读写操作对象。
	 * @return 返回受影响的行程记录数。
	 */
	private int deleteJourneyInfo(OrderDetail journeyInfo, SQLiteDatabase db) {
		int effect = 0;
		if(null != journeyInfo) {
			
			// The three stored section ids go to trainDao.deleteBySectionId before the section rows are
			// deleted, and the journey row is deleted last.
			this.trainDao.deleteBySectionId(journeyInfo.getDirectSectionId(),db); 
			this.trainDao.deleteBySectionId(journeyInfo.getFirstSectionId(),db);
			this.trainDao.deleteBySectionId(journeyInfo.getSecondSectionId(),db);
			
			// Sections are deleted by the journey's record id, not by the three stored ids, so
			// every section pointing at this journey goes.
			db.delete("sectionInfo", String.format("%1$s=?", "journeyTrainInfoId"), 
					new String[]{String.valueOf(journeyInfo.getRecordId())}); //删除区间信息
			
			// Only the journey row is counted: 1 when it existed, 0 otherwise.
			effect = db.delete("journeyTrainInfo", "id=?", new String[]{String.valueOf(journeyInfo.getRecordId())});
		}
		return effect;
	}

}
