/*
 * Wraps the app's single SQLite database, creating five tables on first open and dropping and
 * recreating all of them on an upgrade. Each write method opens the writable database, builds
 * ContentValues from its arguments and closes the connection before it returns. Each method that
 * returns a Cursor leaves the database open so the rows can still be read, and the caller must
 * close that cursor. Groups and members are linked through the member table's group id column, so
 * deleting a group also clears its member rows. Forum entries are matched on category, type and
 * month when updating, and file records on their name string.
 */
package com.jaltetro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import com.jaltetro.data.InfoForumEntry;
import com.jaltetro.data.InfoGroup;
import com.jaltetro.data.InfoGroupMembers;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Every table and column name in the SQL below comes from these public constants, so renaming one
 * also changes the schema that existing database files on a device were built with.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    
    public static final String JalteTroDB = "JalteTroDB";
    
    public static final String groupTable = "Groups";
    public static final String groupMemberTable = "GroupMembers";
    
    public static final String logintable="logintable";
    
    public static final String fileaddtable="FileAddTable";
    public static final String forumTable = "ForumTable";
    
    public static final String colMemberGroupId = "MemberGroupId";
    public static final String colGroupID = "GroupID";
    public static final String colGroupName = "GroupName";
    public static final String colGroupChapterId = "GroupChapterId";
    public static final String colGroupChaptername = "GroupChaptername";
    
    public static final String colloginid = "colloginid";
    public static final String colloginusername = "colloginusername";
    public static final String colloginpassword = "colloginpassword";
    
    
    public static final String colfileaddid = "FileAddId";
    public static final String colfileaddstr = "FileAddStr";
    public static final String colfileaddstrpath = "FileAddStrpath";
    
    public static final String colMemberLink = "MemberLink";
    public static final String colMemberFirstName = "MemberFirstName";
    public static final String colMemberLastName = "MemberLastName";
    public static final String colMemberImageUrl = "MemberImageUrl";
    public static final String colMemberDOB = "MemberDOB";
    public static final String colMemberWork = "MemberWork";
    public static final String colMemberHome = "MemberHome";
    public static final String colMemberFax = "MemberFax";
    public static final String colMemberCell = "MemberCell";
    public static final String colMemberEmail = "MemberEmail";
    public static final String colMemberUrl = "MemberUrl";
    public static final String colMemberDesignation = "MemberDesignation";
    public static final String colMemberCompany = "MemberCompany";
    public static final String colMemberAddress = "MemberAddress";
    public static final String colMemberPhotourl = "MemberPhoto";
    public static final String colMemberDesc = "MemberDesc";
    
    public static final String colForumEntryId = "ForumEntryID";
    public static final String colForumEntryCategory = "ForumEntryCategory";
    public static final String colForumMonth = "ForumMonth";
    public static final String colForumEntryType = "ForumEntryType";
    public static final String colForumEntryIncident = "ForumEntryIncident";
    public static final String colForumEntrySignificance = "ForumEntrySignificance";
    public static final String colForumEntryFeelings = "ForumEntryFeelings";
    
    public DatabaseHelper(Context context) {
        // Version 1 is the schema version; raising it makes the framework call onUpgrade, which
        // wipes every table.
        super(context, JalteTroDB, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The login table has no key or uniqueness constraint, so the same username can be stored
        // any number of times.
        db.execSQL("CREATE TABLE "+logintable
                +"("
                +colloginusername+" TEXT, "
                +colloginpassword+" TEXT"
                +")"
                );
        
        db.execSQL("CREATE TABLE " + groupTable 
                + "(" 
                + colGroupID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
                + colGroupName + " TEXT, "
                + colGroupChaptername + " TEXT, "
                + colGroupChapterId+ " TEXT" 
                + ")"
                );
        
        // The composite key lets one member link appear once per group: the same link may sit in
        // groups 1 and 2, but adding it twice to group 1 violates the key.
        db.execSQL("CREATE TABLE " + groupMemberTable 
                + "(" 
                + colMemberLink + " TEXT, "
                + colMemberFirstName + " TEXT, "
                + colMemberLastName + " TEXT, "
                + colMemberImageUrl + " TEXT, "
                + colMemberDOB + " TEXT, "
                + colMemberWork + " TEXT, "
                + colMemberHome + " TEXT, "
                + colMemberFax + " TEXT, "
                + colMemberCell + " TEXT, "
                + colMemberEmail + " TEXT, "
                + colMemberUrl + " TEXT, "
                + colMemberDesignation + " TEXT, "
                + colMemberCompany + " TEXT, "
                + colMemberAddress + " TEXT, "
                + colMemberPhotourl + " TEXT, "
                + colMemberDesc + " TEXT, "
                + colMemberGroupId + " INTEGER NOT NULL, " 
                + "PRIMARY KEY (" + colMemberGroupId + ", " + colMemberLink + ")"  
                + ")"
                );
        
        // The month column is nullable, and rows created by addFourmEntry leave it null because
        // that method never sets it.
        db.execSQL("CREATE TABLE " + forumTable
                + " ("
                + colForumEntryId + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                +colForumMonth + " TEXT , "
                + colForumEntryCategory + " TEXT, "
                + colForumEntryType + " TEXT, "
                + colForumEntryIncident + " TEXT, "
                + colForumEntrySignificance + " TEXT, "
                + colForumEntryFeelings + " TEXT"
                + ")"
                );
        
      db.execSQL("CREATE TABLE "+ fileaddtable
              +" ("+
              colfileaddid+" INTEGER PRIMARY KEY AUTOINCREMENT, "
              +colfileaddstr+" TEXT , "
              + colfileaddstrpath+" TEXT"
              + ")"
              );
                
    }
    
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping every table means all stored logins, groups, members, forum entries and files
        // are lost on any version change before onCreate rebuilds the empty schema.
        db.execSQL("DROP TABLE IF EXISTS " + logintable);
        db.execSQL("DROP TABLE IF EXISTS " + groupTable);
        db.execSQL("DROP TABLE IF EXISTS " + groupMemberTable);
        db.execSQL("DROP TABLE IF EXISTS " + forumTable);
        db.execSQL("DROP TABLE IF EXISTS " + fileaddtable);
        onCreate(db);
    }
    
    public void addLogin( String loginusername, String loginpassword ) {
        SQLiteDatabase db = this.getWritableDatabase();
        
        ContentValues cv = new ContentValues();
        
        cv.put(colloginusername, loginusername);
        // A fresh random salt is drawn on every call, so storing the same password twice gives two
        // different stored strings.
        cv.put(colloginpassword,hashPassword(loginpassword));
       
        db.insert(logintable, null, cv);
        db.close();
    }

    /**
     * The password is kept only as a salted PBKDF2 hash, "salt:hash" in Base64; nothing reads it
     * back. Without PBKDF2 on the platform no password is kept at all.
     */
    private static String hashPassword(String password) {
        // A 16-byte salt from SecureRandom; it is kept in front of the hash so the stored value
        // carries everything needed to recompute it.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        try {
            // Runs 10000 iterations of HMAC-SHA1 and asks for a 160-bit key, which yields a
            // 20-byte hash.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
                    new PBEKeySpec(password.toCharArray(), salt, 10000, 160)).getEncoded();
            // NO_WRAP keeps each part on one line: 16 salt bytes encode to 24 characters and 20
            // hash bytes to 28, giving a 53-character value.
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
  
    public void addFile(String arrstring,String arrstringpath ) 
    {
    	SQLiteDatabase db = this.getWritableDatabase();
        
        ContentValues cv = new ContentValues();
        
        cv.put(colfileaddstr, arrstring);
        cv.put(colfileaddstrpath, arrstringpath);
        
        // insertOrThrow throws an SQLException on a failed insert instead of returning -1 as
        // insert does.
        db.insertOrThrow(fileaddtable, colfileaddid, cv);
        db.close();
    }
    public Cursor getFile()
    {
    	// Returns every file row with all three columns; the connection stays open for the cursor,
    	// and the caller closes it.
    	SQLiteDatabase db = this.getWritableDatabase();
    
    	  String selectQuery = "SELECT  * FROM " + fileaddtable ;
    	  
    	 Cursor cursor = db.rawQuery(selectQuery, null);
    	 return cursor;
    }   
     public void deleteFile(String longitem ){
         SQLiteDatabase db = this.getWritableDatabase();
         // Matches on the name string, not the id, so every row carrying that name is removed at
         // once.
         db.delete(fileaddtable, colfileaddstr + "=?", new String[] { longitem });
         db.close();
     }
     
    public void addGroup(String groupname, int grpchapterid, String grpchaptername) {
        SQLiteDatabase db = this.getWritableDatabase();
        
        ContentValues cv = new ContentValues();
        
        cv.put(colGroupName, groupname);
        // The int goes into a TEXT column, and SQLite's text affinity stores it as text, so
        // chapter id 7 is read back as "7".
        cv.put(colGroupChapterId, grpchapterid);
        
        cv.put(colGroupChaptername,grpchaptername);
        
        
        db.insertOrThrow(groupTable, colGroupID, cv);
        db.close();
    }

    public Cursor getAllGroups() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id column is renamed _id, the column name Android's CursorAdapter requires, and the
        // result also holds name, chapter id and chapter name.
        Cursor cur = db.rawQuery("SELECT " + colGroupID 
                + " as " + "_id" + ", " 
                + colGroupName + ","+colGroupChapterId+","
                +colGroupChaptername+ "" 
                + " from " + groupTable, null);
        return cur;
    }
    
    public void deleteGroup(InfoGroup infoGroup) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Both deletes use the same group id: first the group row, then every member row that
        // points at it through the member group id column.
        db.delete(groupTable, colGroupID + "=?", new String[] { String.valueOf(infoGroup.getGroupId()) });
        db.delete(groupMemberTable, colMemberGroupId + "=?", new String[] { String.valueOf(infoGroup.getGroupId()) });
        db.close();
    }
    
    public Cursor getMembersInGroup(InfoGroup infoGroup) {
        SQLiteDatabase db = this.getReadableDatabase();

        String[] columns = { colMemberLink, colMemberFirstName, colMemberLastName,
                colMemberImageUrl, colMemberDOB, colMemberWork, colMemberHome, colMemberFax, colMemberCell,
                colMemberEmail, colMemberUrl, colMemberDesignation, colMemberCompany, colMemberAddress,
                colMemberPhotourl, colMemberDesc };

        // Only members of the given group are returned, sorted by first name ignoring case, so
        // "alice" comes before "Bob".
        Cursor c = db.query(groupMemberTable, columns, colMemberGroupId + "=?",
                        new String[] { infoGroup.getGroupId() }, null, null,
                        colMemberFirstName + " COLLATE NOCASE ");

        return c;

    }
    
    public boolean deleteMemberInGroup(String groupId, String userLink) {

        SQLiteDatabase db = this.getWritableDatabase();

        // The member is removed from this group only. The result is true when a row was deleted.
        int result = db.delete(groupMemberTable, colMemberGroupId + "=? AND " + colMemberLink + "=?",
                new String[] { groupId, userLink });

        db.close();

        // delete returns the number of rows removed, which is 0 or 1 here because group id plus
        // link is the primary key.
        return result != 0;

    }
    public void updateGroup(InfoGroup infoGroup) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        // Only the name is put, so update leaves the chapter id and chapter name of that row
        // unchanged.
        cv.put(colGroupName, infoGroup.getGroupName());

        db.update(groupTable, cv, colGroupID + "=?",
                new String[] { String.valueOf(infoGroup.getGroupId()) });
        db.close();
        
    }
    public boolean fileNameExists(String filename) {
    	 SQLiteDatabase db = this.getWritableDatabase();
    	 Cursor cursor=db.query(fileaddtable, new String[] {colfileaddid,colfileaddstr},
    			 colfileaddstr  +"=?", 
    			 new String[] { filename }, null, null, null);
    
    	 boolean exists;
         // Any matching row counts as a match, including duplicates. Both branches close the
         // cursor and the database before the flag is returned.
         if(cursor.getCount()>0)
         {
           cursor.close();
           db.close();
           exists=true;
         }
         else
         {
         	 cursor.close();
             db.close();
             exists=false;
         	
         }
         return exists;
   
    	
    }
    
    public boolean groupNameExists(String groupname) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Same check as fileNameExists but against group names; the name column has no unique
        // constraint, so this query is the only duplicate check in this class.
        Cursor cursor=db.query(groupTable, new String[] {colGroupID,colGroupName},
                colGroupName  +"=?", 
                new String[] { groupname }, null, null, null);

        boolean exists;
        if(cursor.getCount()>0)
        {
          cursor.close();
          db.close();
          exists=true;
        }
        else
        {
            cursor.close();
            db.close();
            exists=false;
        }
        return exists;
    }

    
    public void deleteMemberInGroup(InfoGroupMembers infoGroupMembers) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Filters on the link alone, so this overload removes the member from every group, unlike
        // the two-argument overload.
        db.delete(groupMemberTable, colMemberLink + "=?", new String[] { infoGroupMembers.getStrMemberLink() });
        db.close();
    }

    public void addMemberInGroup(String id, InfoGroupMembers infoGroupMember) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // The string id is written into the INTEGER group id column; SQLite's integer affinity
        // converts a numeric text such as "3" to the integer 3.
        cv.put(colMemberGroupId, id);
        cv.put(colMemberLink, infoGroupMember.getStrMemberLink());
        cv.put(colMemberFirstName, infoGroupMember.getMemberFirstName());
        cv.put(colMemberLastName, infoGroupMember.getMemberLastName());  
        cv.put(colMemberImageUrl, infoGroupMember.getStrMemberImageUrl());
        cv.put(colMemberDOB, infoGroupMember.getStrMemberDOB());
        cv.put(colMemberWork, infoGroupMember.getStrMemberWork());
        cv.put(colMemberHome, infoGroupMember.getStrMemberHome()); 
        cv.put(colMemberFax, infoGroupMember.getStrMemberFax());  
        cv.put(colMemberCell, infoGroupMember.getStrMemberCell()); 
        cv.put(colMemberEmail, infoGroupMember.getStrMemberEmail());
        cv.put(colMemberUrl, infoGroupMember.getStrMemberUrl());
        cv.put(colMemberDesignation, infoGroupMember.getStrMemberDesignation());
        cv.put(colMemberCompany, infoGroupMember.getStrMemberCompany());  
        cv.put(colMemberAddress, infoGroupMember.getStrMemberAddress()); 
        cv.put(colMemberPhotourl, infoGroupMember.getMemberphotoUrl());
        cv.put(colMemberDesc, infoGroupMember.getStrMemberDesc());
        try {
          // A second insert of the same link into the same group breaks the primary key. The
          // exception is caught and logged, no row is added, and the method still closes the
          // database and returns normally.
          db.insertOrThrow(groupMemberTable, colMemberLink, cv);
       } catch (Exception e) {
           
           Log.e("as",e.getMessage());
       }
        
        db.close();
    }

    public Cursor getForumMonth() 
    {
        SQLiteDatabase db = this.getReadableDatabase();

        String[] columns = { colForumEntryId,colForumMonth };

        // Reads id and month for every forum row, with no filter or ordering.
        Cursor c = db.query(forumTable, columns,null,null, null, null,null);

        return c;
    }
    
    public Cursor getIncidentsOfType(String type) {
        SQLiteDatabase db = this.getReadableDatabase();

        String[] columns = { colForumEntryId, colForumEntryIncident, colForumEntrySignificance,
                colForumEntryFeelings };

        // Filters on category only, so entries of any type and month are returned.
        Cursor c = db.query(forumTable, columns, colForumEntryCategory + "=?", new String[] {type }, null, null,
                null);

        return c;
    }
    
    public Cursor getPositiveIncidentsOfType(String type, String year) {
        SQLiteDatabase db = this.getReadableDatabase();

        String[] columns = { colForumEntryId,colForumMonth, colForumEntryIncident, colForumEntrySignificance,
                colForumEntryFeelings };

        // The type is fixed to the literal "Positive", and the year argument is compared against
        // the month column.
        Cursor c = db.query(forumTable, columns, colForumEntryCategory + "=? AND "
                + colForumEntryType + "=? AND " + colForumMonth + "=?" , new String[] { type, "Positive", year }, null,
                null, null);

        return c;
    }
    
    public Cursor getNegativeIncidentsOfType(String type, String year) {
        SQLiteDatabase db = this.getReadableDatabase();

        String[] columns = { colForumEntryId,colForumMonth, colForumEntryIncident, colForumEntrySignificance,
                colForumEntryFeelings };

        // Mirrors the positive query, with the type fixed to "Negative".
        Cursor c = db.query(forumTable, columns, colForumEntryCategory + "=? AND "
                + colForumEntryType + "=? AND " + colForumMonth +"=?", new String[] { type, "Negative", year },
                null, null, null);

        return c;

    }
    
    public void deleteForumIncident(InfoForumEntry infoForumEntry) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The entry's int id is turned into a string because delete takes only string selection
        // arguments.
        db.delete(forumTable, colForumEntryId + "=?", new String[] { String.valueOf(infoForumEntry.getIntForumEntryId()) });
        db.close();
    }
    
    public long addFourmEntry(String strIncidentCategory, String strIncidentType, String strIncident,
            String strSignificance, String strFeeling) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(colForumEntryCategory, strIncidentCategory);
        cv.put(colForumEntryType, strIncidentType);
        cv.put(colForumEntryIncident, strIncident);
        cv.put(colForumEntrySignificance, strSignificance);
        cv.put(colForumEntryFeelings, strFeeling);
        // No month is put, so the new row's month is null. insert returns the new row id, or -1 if
        // the insert fails.
        long id = db.insert(forumTable, colForumEntryId, cv);
        
        db.close();
        
        return id;
        
    }
    
    // Updates the entry for this category, type and month if one exists, otherwise inserts it;
    // empty texts leave the stored values unchanged.
    public long updateFourmEntry(String strIncidentCategory,String strmonthreturn,String strIncidentType, String strIncident,
            String strSignificance, String strFeeling) {
    	
    	 SQLiteDatabase db = this.getWritableDatabase();
          
    	 String[] columns = { colForumEntryId,colForumMonth, colForumEntryIncident, colForumEntrySignificance,
                 colForumEntryFeelings };

         // This cursor is used only to count existing rows for the same category, type and month;
         // its columns are never read.
         Cursor c = db.query(forumTable, columns, colForumEntryCategory + "=? AND "
                 + colForumEntryType + "=? AND " + colForumMonth +"=?", new String[] { strIncidentCategory, strIncidentType, strmonthreturn },
                 null, null, null);
    	ContentValues cv = new ContentValues();
        
        cv.put(colForumEntryCategory, strIncidentCategory);        
        cv.put(colForumMonth, strmonthreturn);
        cv.put(colForumEntryType, strIncidentType);
       
             
        // equals is called on each text, so none of the three may be null. Example: a stored
        // incident "late" stays "late" when this is called with an empty incident, because that
        // column is left out of the values.
        if(!(strIncident.equals(""))){
        	cv.put(colForumEntryIncident, strIncident);
        }
        if(!(strSignificance.equals(""))){
        	cv.put(colForumEntrySignificance, strSignificance);
        }
        if(!(strFeeling.equals(""))){
        	cv.put(colForumEntryFeelings, strFeeling);
        }
       
        long id;
        
        // The update uses the same three-part match as the query, so it changes every matching
        // row. Here id holds the number of rows changed, not a row id.
        if(c!=null && c.getCount()>0)
        {
        
          id = db.update(forumTable, cv, colForumEntryCategory + "=? AND "
           + colForumEntryType + "=? AND " + colForumMonth +"=?", new String[] { strIncidentCategory, strIncidentType, strmonthreturn });        
        }
        else
        {
        	// With no match, a new row is inserted with the month set; any empty text leaves its
        	// column null. id is then the new row id, or -1 on failure.
        	id = db.insert(forumTable, null, cv);
        }
        c.close();
        db.close();
        
        return id;
       
    }

}
