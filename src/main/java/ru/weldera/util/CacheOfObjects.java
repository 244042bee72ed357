package ru.weldera.util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * кэш однотипных объектов
 */
public class CacheOfObjects<ObjectClass> implements ICacheOfObjects<ObjectClass> {
	/** количество удачных попаданий в кэш */
	private int myHits = 0;
	/** количество запросов */
	private int myRequests = 0;
	/** сохранённый процент попаданий для вывода в лог */
	private int mySavedHitPercent = 0;
	/** сборщик мусора */
	private GC myGC = null;
	/** признак сбора информации (добавления объектов в кэш) */
	private volatile boolean myCollect = true;
	
	/**
	 * сборщик мусора
	 */
	private class GC extends Thread {
		/** признак прекращения сборки мусора */
		private volatile boolean myGCStopped = false;
		
		/**
		 * Sleeps myGCInterval seconds, then calls check. The interval is read each cycle, so
		 * setGCInterval applies from the next sleep. A negative interval makes sleep throw
		 * IllegalArgumentException, which ends the thread.
		 */
		public void run() {
			logInfo("Cache garbage collector started");
			super.run();
			while (!this.isGCStopped()){
				try {
					sleep(myGCInterval * 1000);
					check();
				} catch (InterruptedException e) {
				}
			}
			logInfo("Cache garbage collector stopped");
		}
		
		public boolean isGCStopped() {
			synchronized (this) {
				return myGCStopped;
			}
		}
		
		public void setGCStopped(boolean gcStopped) {
			synchronized (this) {
				myGCStopped = gcStopped;
			}
		}
		
	}

	/**
	 * индикатор обновления
	 */
	private class Indicator extends RefreshIndicator {
		public final String key;
		
		public Indicator(String key, int ttlSeconds) {
			super(ttlSeconds);
			this.key = key;
		}
		
	}

	/** объекты */
	private final HashMap<String, ObjectClass> myObjects = new HashMap<String, ObjectClass>();
	/** индикаторы обновления */
	private final ArrayList<Indicator> myIndicators = new ArrayList<Indicator>();
	/** время между запусками сборщика мусора */
	private int myGCInterval = 60;
	/** блокировка */
	private final Object myLock = new Object();
	/** блокировка для лога */
	private final Object myLogLock = new Object();
	/** лог */
	private LogMultiWriter myLog = null;
	/** счётчик объектов кэширования */
	private static int sCount = 0;
	
	public CacheOfObjects(LogMultiWriter log, String name){
		setLog(log, name);
		startGC();
	}
	
	public synchronized void setLog(LogMultiWriter log, String name) {
		synchronized (myLogLock) {
			// Each setLog call on any instance raises the shared counter, so prefixes run
			// "C1name", "C2name" and so on.
			myLog = ((log == null) ? null : new LogMultiWriter(log,"C" + (++sCount) + name));
		}
	}
	
	public synchronized void logInfo(String message) {
		synchronized (myLogLock) {
			if (myLog != null) {
				myLog.logInfo(message);
			}
		}
	}
	
	public synchronized void logError(String message) {
		synchronized (myLogLock) {
			if (myLog != null) {
				myLog.logError(message);
			}
		}
	}

	public synchronized void logWarning(String message) {
		synchronized (myLogLock) {
			if (myLog != null) {
				myLog.logWarning(message);
			}
		}
	}
	
	public synchronized void logException(Throwable t) {
		synchronized (myLogLock) {
			if (myLog != null) {
				myLog.logException(t);
			}
		}
	}
	
	/**
	 * добавление объекта в кэш
	 * @param key уникальный ключ
	 * @param value объект
	 */
	public void put(String key, ObjectClass value, int ttlSeconds) {
		// Values are skipped while collection is stopped or when they are null, so a later get
		// counts a miss.
		if (!myCollect) return;
		
		if (value == null) return;
		
		synchronized (myLock) {
			// Putting an existing key replaces the value but adds another indicator. The first
			// indicator to expire removes the key.
			myObjects.put(key, value);

			Indicator ind = new Indicator(key, ttlSeconds);
			ind.refresh();
			myIndicators.add(ind);
		}
	}

	/**
	 * возвращает сохранённый объект
	 * @param key ключ
	 * @return объект
	 */
	public ObjectClass get(String key) {
		ObjectClass obj = null;
		synchronized (myLock) {
			// Every call counts as a request. Only non-null results count as hits.
			myRequests++;
			obj = myObjects.get(key);
			if (obj != null){
				myHits++;
			}
		}

		return obj;
	}
	
	/**
	 * очистка кэша
	 */
	public synchronized void clear() {
		synchronized (myLock) {
			myObjects.clear();
			myIndicators.clear();
			logInfo("Cache cleared.");
		}
	}
	
	/**
	 * сброс статистики
	 */
	public synchronized void resetStat() {
		synchronized (myLock) {
			myRequests = 0;
			myHits = 0;
			mySavedHitPercent = 0;
			logInfo("Cache statistic cleared.");
		}
	}

	/**
	 * возвращает занчение myGCInterval
	 * @return the myGCInterval
	 */
	public int getGCInterval() {
		return this.myGCInterval;
	}
	/**
	 * устанавливает занчение myGCInterval
	 * @param GCInterval the myGCInterval to set
	 */
	public void setGCInterval(int GCInterval) {
		this.myGCInterval = GCInterval;
	}

	/**
	 * проверка и очистка кэша
	 */
	public synchronized void check() {
		// Takes this before myLock, like clear and resetStat. The logInfo calls inside re-enter
		// the monitor on this.
		synchronized (myLock) {
			//формируем копию 
			ArrayList<Indicator> list = new ArrayList<Indicator>(myIndicators);
			//перебираем её и удаляем из исходного указатели и значения
			for (Indicator ind: list){
				if (ind.expired()){
					myObjects.remove(ind.key);
					myIndicators.remove(ind);
				}
			}
			//выводим результаты
			int del = list.size() - myIndicators.size();
			if (del > 0) {
				logInfo("Expired and deleted from cache " + del + " object(s). Cache contains " + myIndicators.size() + " object(s)");
			}
			if (myRequests != 0) {
				// Integer percent, logged only when it changes. For example, 7 hits out of 9
				// requests gives 77.
				int prc = (myHits * 100) / myRequests;
				if (prc != mySavedHitPercent){
					mySavedHitPercent = prc;
					logInfo("Cache usage: Requests=" + myRequests + ", Hits=" + myHits + ", Success=" + prc + "%.");
				}
			}
		}
	}
	
	/**
	 * @return the myHits
	 */
	public int getHits() {
		return this.myHits;
	}
	/**
	 * @return the myRequests
	 */
	public synchronized int getRequests() {
		return this.myRequests;
	}

	/**
	 * @return the myGCStopped
	 */
	public synchronized boolean isGCStopped() {
		// No collector thread counts as stopped.
		return (myGC == null) || ((myGC != null) && (myGC.isGCStopped()));
	}

	/**
	 * @param gcStopped the myGCStopped to set
	 */
	public synchronized void setGCStopped(boolean gcStopped) {
		if (this.myGC != null) {
			this.myGC.setGCStopped(gcStopped);
		}
	}

	/**
	 * возобновление сбора информации
	 */
	public void start() {
		this.myCollect = true;
		logInfo("Cache: data collection resumed.");
	}

	/**
	 * прекращение сбора информации
	 */
	public void stop() {
		this.myCollect = false;
		logInfo("Cache: data collection stopped.");
	}
	
	/**
	 * старт GC
	 */
	public void startGC() {
		synchronized (this) {
			// Only one collector runs at a time. A second start is logged and ignored.
			if (myGC != null){
				logInfo("Can't start garbage collector. Collector is already running.");
				return;
			}
			myGC = new GC();
			myGC.start();
		}
	}
	
	/**
	 * останов GC
	 */
	public void stopGC() {
		synchronized (this) {
			if (myGC == null){
				logInfo("Can't stop garbage collector. Collector is not running.");
				return;
			}
			// The flag is set before the interrupt, so the woken thread exits instead of sleeping
			// again.
			this.setGCStopped(true);
			myGC.interrupt();
			myGC = null;
		}
	}
	
	/**
	 * рестарт GC
	 */
	public void restartGC(){
		synchronized (this) {
			// Works whether a collector is running or not. The old thread is flagged and
			// interrupted, and the new one starts with its own flag cleared.
			if (myGC != null){
				this.setGCStopped(true);
				myGC.interrupt();
			}
			myGC = new GC();
			myGC.start();
		}
	}
	
}
