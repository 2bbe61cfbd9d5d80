/*
 * Keeps one shared set of game data (two ten-entry high-score tables, stage lock, sound and music
 * flags, mode unlocks and a level value) and moves it to and from a single save file through the
 * game activity's file streams. RecordManager owns one Record instance; load fills it from the
 * file, or writes the current defaults when no file opens, and save writes it back. Record's
 * methods that change data call the outer save at once. Fields must be read in exactly the order
 * they are written.
 */
package com.dallezo.jessy;

import com.drameza.Global;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RecordManager {
	private static final String RECORD_NAME = "anyeweijyd.sav";
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static RecordManager INSTANCE = null;
	public Record record = new Record();

	public Record getRecord() {
		return record;
	}

	public static RecordManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new RecordManager();
		}
		return INSTANCE;
	}

	public void save() {
		OutputStream os = Global.gGameActivity.openSaveFileOutputStream(RECORD_NAME);
		DataOutputStream dos = new DataOutputStream(os);
		record.write(dos);

		try {
			os.close();
			dos.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/**
	 * Reads into the existing record rather than replacing it, so callers keep valid references.
	 * It returns 0 on every path.
	 */
	public int load() {

		InputStream is = Global.gGameActivity.openSaveFileInputStream(RECORD_NAME);

		if (is != null) {
			DataInputStream dis = new DataInputStream(is);
			record.read(dis);
			try {
				is.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		} else {
			// No save file yet: create one from the current defaults
			OutputStream os = Global.gGameActivity.openSaveFileOutputStream(RECORD_NAME);
			DataOutputStream dos = new DataOutputStream(os);
			record.write(dos);

			try {
				os.close();
				dos.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}

		return 0;
	}

	public void saveSettings() {
		save();
	}

	/**
	 * An inner class, so its methods can call the outer save and load. Slots 0 to 9 of score and
	 * names form the table for type 0, and slots 10 to 19 form the table for any other type.
	 */
	public class Record {
		public static final int RECORD_NUM = 20;
		public static final int RECORD_NUM_PER_TYPE = 10;
		public boolean unlockStoryMode = false;
		public boolean unlockQuickMode = false;
		public int stageLock;
		public int shijian = 0;
		public boolean fufei = false;
		public int guan = 1;
		public int[] score;
		public String[] names;

		public int soundEnable;
		public int musicEnable;

		public Record() {
			score = new int[RECORD_NUM];
			names = new String[RECORD_NUM];
			initTopScore();
		}

		/**
		 * A read failure partway through leaves the fields read so far updated and the rest at
		 * their old values.
		 */
		private void read(DataInputStream in) {
			try {
				for (int i = 0; i < score.length; ++i)
					score[i] = in.readInt();

				for (int i = 0; i < names.length; ++i)
					names[i] = in.readUTF();

				stageLock = in.readInt();
				soundEnable = in.readInt();
				musicEnable = in.readInt();
				unlockStoryMode = in.readBoolean();
				unlockQuickMode = in.readBoolean();
				guan = in.readInt();
			} catch (IOException e) {
				System.out.println("read error!");
			}
		}

		private void write(DataOutputStream out) {
			try {
				for (int i = 0; i < score.length; ++i) {
					out.writeInt(score[i]);
				}

				for (int i = 0; i < names.length; ++i) {
					// Blanks are written in place of null because writeUTF throws on a null
					// string.
					if (names[i] == null) {
						names[i] = "";
					}
					out.writeUTF(names[i]);
				}

				out.writeInt(stageLock);
				out.writeInt(soundEnable);
				out.writeInt(musicEnable);
				out.writeBoolean(unlockStoryMode);
				out.writeBoolean(unlockQuickMode);
				out.writeInt(guan);
			} catch (IOException e) {
				System.out.println("save failed.");
			}
		}

		/**
		 * Each table is seeded in descending order, from 1000 down to 10.
		 */
		private void initTopScore() {

			names[0] = "";
			score[0] = 1000;
			names[1] = "";
			score[1] = 900;
			names[2] = "";
			score[2] = 800;
			names[3] = "";
			score[3] = 700;
			names[4] = "";
			score[4] = 600;
			names[5] = "";
			score[5] = 500;
			names[6] = "";
			score[6] = 400;
			names[7] = "";
			score[7] = 300;
			names[8] = "";
			score[8] = 200;
			names[9] = "";
			score[9] = 10;

			names[10] = "";
			score[10] = 1000;
			names[11] = "";
			score[11] = 900;
			names[12] = "";
			score[12] = 800;
			names[13] = "";
			score[13] = 700;
			names[14] = "";
			score[14] = 600;
			names[15] = "";
			score[15] = 500;
			names[16] = "";
			score[16] = 400;
			names[17] = "";
			score[17] = 300;
			names[18] = "";
			score[18] = 200;
			names[19] = "";
			score[19] = 10;

			stageLock = 0;
			soundEnable = 1;
			musicEnable = 1;
		}

		public void reset() {

			initTopScore();
		}

		/**
		 * Returns the table-relative index of the first entry strictly below n, so a tie ranks
		 * beneath the stored score. With the defaults and type 0, n=750 stops at score[3]=700 and
		 * gives 3. n=10 finds nothing lower and gives -1.
		 */
		public int getTopXPosition(int n, int type) {

			int x = -1;

			if (type == 0) {
				for (int i = 0; i < RECORD_NUM_PER_TYPE; ++i) {

					if (score[i] < n) {
						x = i;
						break;
					}

				}
			} else {
				for (int i = RECORD_NUM_PER_TYPE; i < RECORD_NUM; ++i) {

					if (score[i] < n) {
						x = i - RECORD_NUM_PER_TYPE;
						break;
					}

				}
			}

			return x;
		}

		public int saveScore(String name, int score, int type) {
			int txp = getTopXPosition(score, type);
			int offset = type * RECORD_NUM_PER_TYPE;
			if (txp != -1) {
				// Shift lower entries down by one to make room
				for (int i = offset + RECORD_NUM_PER_TYPE - 2; i >= offset
						+ txp; --i) {

					this.score[i + 1] = this.score[i];
					names[i + 1] = names[i];
				}

				this.score[offset + txp] = score;
				names[offset + txp] = name;

				save();

				return txp;
			}

			return txp;
		}

		public void saveshijian(int goumai) {
			shijian = goumai;
			save();
		}

		public void savegoumai(Boolean goumai) {
			fufei = goumai;
			save();
		}

		/**
		 * The file contents are reloaded first, so only guan differs from what was stored.
		 */
		public void save_cundang(int i) {
			load();
			guan = i;
			save();
		}

	}

}
