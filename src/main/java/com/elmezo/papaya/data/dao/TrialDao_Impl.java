/*
 * Reads rows of the `trial` table into TrialModel objects, either one row by id or every row. Each
 * query method builds a RoomSQLiteQuery, creates a cancellation signal and passes a Callable to
 * CoroutinesRoom.execute together with the caller's Continuation. The Callable runs the query,
 * maps each row column by column into a TrialModel, and then closes the cursor and releases the
 * statement in a finally block. The only state the methods share is the RoomDatabase given to the
 * constructor.
 */
package com.elmezo.papaya.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.elmezo.papaya.data.entity.TrialModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class TrialDao_Impl implements TrialDao {
  /**
   * Database that both queries run against; it is set once in the constructor and never replaced.
   */
  private final RoomDatabase db;

  public TrialDao_Impl(final RoomDatabase db) {
    this.db = db;
  }

  /**
   * The Object return follows the Kotlin continuation convention: the value is either the
   * TrialModel (or null) or the coroutine suspension marker, and the Continuation is resumed once
   * the Callable finishes.
   */
  @Override
  public Object getById(final long trialId, final Continuation<? super TrialModel> continuation) {
    final String _sql = "SELECT * FROM `trial` WHERE id=?";
    // Acquires a pooled statement with room for one bound argument; it must be released after use,
    // which the finally block inside call() does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind positions are 1-based, so index 1 fills the single ? in the WHERE clause with trialId.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, trialId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument runs the query outside a transaction; the Callable executes on Room's
    // executor rather than on the caller's thread.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<TrialModel>() {
      @Override
      public TrialModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // SELECT * does not fix the column order, so each index is looked up by name;
          // getColumnIndexOrThrow throws if a column such as "sponsor_photo" is absent from the
          // result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSponsor = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsor");
          final int _cursorIndexOfSponsorPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsor_photo");
          final int _cursorIndexOfPostedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "posted_date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMechanism = CursorUtil.getColumnIndexOrThrow(_cursor, "mechanism");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfEligibility = CursorUtil.getColumnIndexOrThrow(_cursor, "eligibility");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final TrialModel _result;
          // Only the first row is read; if no row has this id, the method yields null rather than
          // throwing.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            // id, posted_date and end_date are read as primitive longs without an isNull check,
            // unlike the text columns.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            // Each text column is checked with isNull first, so a SQL NULL becomes a Java null
            // instead of being passed to getString.
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpSponsor;
            if (_cursor.isNull(_cursorIndexOfSponsor)) {
              _tmpSponsor = null;
            } else {
              _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
            }
            final String _tmpSponsorPhoto;
            if (_cursor.isNull(_cursorIndexOfSponsorPhoto)) {
              _tmpSponsorPhoto = null;
            } else {
              _tmpSponsorPhoto = _cursor.getString(_cursorIndexOfSponsorPhoto);
            }
            final long _tmpPostedDate;
            _tmpPostedDate = _cursor.getLong(_cursorIndexOfPostedDate);
            final long _tmpEndDate;
            _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpMechanism;
            if (_cursor.isNull(_cursorIndexOfMechanism)) {
              _tmpMechanism = null;
            } else {
              _tmpMechanism = _cursor.getString(_cursorIndexOfMechanism);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpEligibility;
            if (_cursor.isNull(_cursorIndexOfEligibility)) {
              _tmpEligibility = null;
            } else {
              _tmpEligibility = _cursor.getString(_cursorIndexOfEligibility);
            }
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            // Argument order must match the TrialModel constructor exactly; swapping two String
            // columns here would compile but store values in the wrong fields.
            _result = new TrialModel(_tmpId,_tmpTitle,_tmpSponsor,_tmpSponsorPhoto,_tmpPostedDate,_tmpEndDate,_tmpType,_tmpMechanism,_tmpDescription,_tmpEligibility,_tmpLink);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement in finally runs even when mapping
          // throws, so the pooled statement is always returned.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<TrialModel>> continuation) {
    // The explicit column list with aliases fixes the result order, which lets the loop below read
    // by position (0 = id, 4 = posted_date, 10 = link) with no name lookup.
    final String _sql = "SELECT `trial`.`id` AS `id`, `trial`.`title` AS `title`, `trial`.`sponsor` AS `sponsor`, `trial`.`sponsor_photo` AS `sponsor_photo`, `trial`.`posted_date` AS `posted_date`, `trial`.`end_date` AS `end_date`, `trial`.`type` AS `type`, `trial`.`mechanism` AS `mechanism`, `trial`.`description` AS `description`, `trial`.`eligibility` AS `eligibility`, `trial`.`link` AS `link` FROM `trial`";
    // Zero bound arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<TrialModel>>() {
      @Override
      public List<TrialModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // The list is pre-sized to the row count; an empty table gives an empty list, never
          // null.
          final List<TrialModel> _result = new ArrayList<TrialModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TrialModel _item;
            final long _tmpId;
            // Positions follow the SELECT list, so adding or reordering a column in the SQL means
            // shifting every index below it.
            _tmpId = _cursor.getLong(0);
            final String _tmpTitle;
            if (_cursor.isNull(1)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(1);
            }
            final String _tmpSponsor;
            if (_cursor.isNull(2)) {
              _tmpSponsor = null;
            } else {
              _tmpSponsor = _cursor.getString(2);
            }
            final String _tmpSponsorPhoto;
            if (_cursor.isNull(3)) {
              _tmpSponsorPhoto = null;
            } else {
              _tmpSponsorPhoto = _cursor.getString(3);
            }
            final long _tmpPostedDate;
            _tmpPostedDate = _cursor.getLong(4);
            final long _tmpEndDate;
            _tmpEndDate = _cursor.getLong(5);
            final String _tmpType;
            if (_cursor.isNull(6)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(6);
            }
            final String _tmpMechanism;
            if (_cursor.isNull(7)) {
              _tmpMechanism = null;
            } else {
              _tmpMechanism = _cursor.getString(7);
            }
            final String _tmpDescription;
            if (_cursor.isNull(8)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(8);
            }
            final String _tmpEligibility;
            if (_cursor.isNull(9)) {
              _tmpEligibility = null;
            } else {
              _tmpEligibility = _cursor.getString(9);
            }
            final String _tmpLink;
            if (_cursor.isNull(10)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(10);
            }
            // Same constructor order as in getById, so both queries build identical TrialModel
            // objects from the same row.
            _item = new TrialModel(_tmpId,_tmpTitle,_tmpSponsor,_tmpSponsorPhoto,_tmpPostedDate,_tmpEndDate,_tmpType,_tmpMechanism,_tmpDescription,_tmpEligibility,_tmpLink);
            _result.add(_item);
          }
          // The rows come back in whatever order SQLite returns them, because the query has no
          // ORDER BY.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns an empty list because no type converters are needed: every column maps directly to a
   * long or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
