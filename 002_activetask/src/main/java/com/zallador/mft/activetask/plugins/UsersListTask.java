/*
 * Builds a list of usernames from a user connection group and runs a chosen task once for each
 * user. Candidates come from findGroups, or from the whole user list when findGroups is empty or
 * "*". Members of excludeGroups are then removed. The remaining users are kept only if they match
 * a findUserFilters pattern and no excludeUserFilters pattern. For each remaining user, the user
 * record is put into info, the task found by name or connection id is run through
 * parentObj.doTasks, and the original user data is restored. Items pass through unchanged.
 */
package com.zallador.mft.activetask.plugins;

import com.zallador.mft.client.Common;
import com.zallador.mft.handlers.UserTools;

import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class UsersListTask extends Task {
 
  public UsersListTask(Properties prefs,Vector items, Properties info, Vector threads,Map<String, String> eventProps) {
    super(prefs,items,info,threads,eventProps);
  }

  public void run() {
    try {
      newItems = items;
      Vector users = new Vector();
      
      Vector allowedGroupUsernames = new Vector();
      Vector excludeGroupUsernames = new Vector();
      
      
      //we may have groups to search, get their users
      if ((prefs.getProperty("findGroups","").trim().equals("")==false) && prefs.getProperty("findGroups","").trim().equals("*")==false) {
        Properties groups = UserTools.getGroups(prefs.getProperty("userConnectionGroup"));
        String[] groups2 = prefs.getProperty("findGroups").split(",");
        for (int xx=0;xx<groups2.length;xx++) {
          // Group names are trimmed, and names with no group entry are skipped.
          Vector v = (Vector) groups.get(groups2[xx].trim());
          if (v != null) {
            allowedGroupUsernames.addAll(v);
            msg("Adding find group users:" + groups2[xx].trim());
          }
        }
        
        //add users in those groups to list
        for (int x=0;x<allowedGroupUsernames.size();x++) {
          String s = allowedGroupUsernames.elementAt(x).toString();
          // This skips duplicates when a user belongs to several find groups.
          if (users.indexOf(s) < 0) {
            users.addElement(s);
            msg("Adding user:" + s);
          }
        }
      } else {
        UserTools.refreshUserList(prefs.getProperty("userConnectionGroup"),users);
        
      }
      msg("Loaded user list:" + users.size());
      
      
      /** remove any users in the exclude groups **/
      if ((prefs.getProperty("excludeGroups","").trim().equals("")==false) && prefs.getProperty("excludeGroups","").trim().equals("*")==false) {
        Properties groups = UserTools.getGroups(prefs.getProperty("userConnectionGroup"));
        String[] groups2 = prefs.getProperty("excludeGroups").split(",");
        for (int xx=0;xx<groups2.length;xx++) {
          Vector v = (Vector) groups.get(groups2[xx].trim());
          if (v != null) {
            excludeGroupUsernames.addAll(v);
            msg("Adding exclude group users:" + groups2[xx].trim());
          }
        }
        for (int x=0;x<users.size();x++) {
          String s = users.elementAt(x).toString();
          if (excludeGroupUsernames.indexOf(s) >= 0) {
            // Removes every copy of s, not only the first.
            while (users.removeElement(s)) {
              msg("Removing user:" + s);
            }
            x--; // the next user has moved into this slot

          }
        }
      }
      msg("Loaded user list:" + users.size());
      
      
      /** search for patterns **/
      Vector filteredUsers = new Vector();
      for (int x=0; x<users.size(); x++) {
        String s = users.elementAt(x).toString();
        // findUserFilters is read with no default, so it must be set. Each user is added at most
        // once: with filters "a*,*b", user ab is added once.
        String[] filters = prefs.getProperty("findUserFilters").split(",");
        for (int xx=0; xx<filters.length; xx++) {
          if (filteredUsers.indexOf(s) < 0 && Common.do_search(filters[xx].trim(),s,false,0)) {
            filteredUsers.addElement(s);
            msg("Adding user:" + s);
          }
        }
      }
      
      // Walks backwards so that removeElementAt does not shift entries not yet checked. The break
      // is needed because the element is already gone.
      for (int x=filteredUsers.size()-1; x>=0; x--) {
        String s = filteredUsers.elementAt(x).toString();
        String[] filters = prefs.getProperty("excludeUserFilters").split(",");
        for (int xx=0; xx<filters.length; xx++) {
          if (Common.do_search(filters[xx].trim(),s,false,0)) {
            filteredUsers.removeElementAt(x);
            msg("Removing user:" + s);
            break;
          }
        }
      }
      msg("Loaded user list:" + filteredUsers.size());
      
      
      /** call user based task **/
      Properties originalUser = (Properties) info.get("user");
      // user_info is taken out of info so that each task call sees the current user's properties.
      // The finally block puts back whatever was present, even if a call throws.
      Properties originalUserInfo = (Properties) info.remove("user_info");
      try {
        for (int x=0; x<filteredUsers.size(); x++) {
          String s = filteredUsers.elementAt(x).toString();
  
          // Users that cannot be loaded are skipped silently.
          Properties user = UserTools.ut.getUser(prefs.getProperty("userConnectionGroup"),s,true,false);
          if (user != null) {
            msg("Running task for user:" + s);
            info.put("user", user);
            info.put("user_info", user);
            for (int xx=0; xx<tasks.size(); xx++) {
              Properties pp = (Properties) tasks.elementAt(xx);
              // Matches the task name case-insensitively, or the connectionID against
              // jump_task_id. Only the first match runs for each user.
              if (pp.getProperty("name","").equalsIgnoreCase(prefs.getProperty("taskToCall","")) || pp.getProperty("connectionID","none").equalsIgnoreCase(prefs.getProperty("jump_task_id",""))) {
                //we have a match!
                Vector connections = new Vector();
                // A synthetic success connection to the matched task makes doTasks start from that
                // task.
                Properties p = new Properties();
                p.put("type","success");
                p.put("hasBreakPoint","false");
                p.put("connectionID",pp.getProperty("connectionID"));
                connections.addElement(p);
                Vector threads2 = new Vector();
                
                Vector tempItems = new Vector();
                Properties item = new Properties();
                // A single item is enough for the called chain to run its item loop.
                item.put("url",prefs.getProperty("destPath")); //dummy entry just to get into tasks loop
                tempItems.addElement(item);
                
                parentObj.doTasks(connections, tasks, tracker, tempItems, info, threads2, d, true);
                // Decrements jumpCount after each call: "3" becomes "2", and a missing value
                // becomes -1.
                info.put("jumpCount", (Integer.parseInt(info.getProperty("jumpCount","0")) - 1) + "");
                break;
              }
            }
          }
        }
      } finally {
        if (originalUser != null) info.put("user",originalUser);
        if (originalUserInfo != null) info.put("user_info", originalUserInfo);
      }
      
    } catch (Exception e) {
      this.error = e;
      this.msg(e);
      this.log(false, e.toString(), null);
    }
  }
  
}
