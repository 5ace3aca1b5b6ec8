/*
 * Turns one inbound message into the outgoing replies for it. getService first derives a service
 * code from the access number or the message text, and doWork looks up a ServiceInfo keyed by
 * access number and code, falling back to the DEFAULT code. ActionFactory supplies the action
 * class that entry names. The action builds the SendMessage array, and doWork then fills in
 * routing and type fields on each reply from the inbound message.
 */
package com.veltano.sms.gateway;

import com.veltano.sms.action.Action;
import com.veltano.sms.action.ActionFactory;
import com.veltano.sms.action.MOProcResult;
import com.veltano.sms.include.message.DeliverMessage;
import com.veltano.sms.include.message.SendMessage;
import com.veltano.sms.util.Service;
import com.veltano.sms.util.ServiceInfo;

import java.text.SimpleDateFormat;

import org.apache.log4j.Logger;

public class Worker {
  private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
  private Logger log = Logger.getLogger("sys");

  public Worker() {
  }

  /**
   * Returns null if no action instance was created; otherwise returns an MOProcResult holding the
   * action's replies and its result.
   */
  public MOProcResult doWork(DeliverMessage mo) {
    SendMessage[] sms = null;
    String orgSMGId = "";
    String desTermId = "";
    String msgType = "";
    String linkID = "";
    String srcTermIDType = "";
    String reasonId ="",actionId="",strAccmod = "";
    MOProcResult smList = null;
    try {
      Action oAction = null;
      ServiceInfo si = null;
      desTermId = mo.getDesTermId();
      linkID = mo.getLinkID();
      msgType = mo.getMsgType();
      srcTermIDType = mo.getSrcTermIDType();
      orgSMGId = mo.getOrgSMGId(); //得到该业务是从那个短信网关进来的
      actionId = mo.getActionId(); //得到业务代码
      reasonId = mo.getReasonId(); //得到原因代码
      strAccmod = mo.getAccessMode(); //得到模式
      log.debug("Worker : Get a MO");
      // Must run before getServiceId is read, because it writes the derived code into mo.
      getService(mo);
      log.debug("MO.CommandID = " + mo.getServiceId());
      String CommandID = mo.getServiceId();
      if (CommandID == null || CommandID.equals("")) {
        CommandID = "DEFAULT";
      }
      log.debug("Try to match ServiceConfig : CommandID = " + desTermId + "_" +
                CommandID);
      // The lookup key is access number, underscore, code: access number 10661234 with code HELP
      // tries "10661234_HELP", and if that has no entry, "10661234_DEFAULT".
      si = Service.getServiceInfo(desTermId + "_" + CommandID);
      if (si == null) {
        CommandID = "DEFAULT";
        log.debug("Try to match ServiceConfig : CommandID = " + desTermId +
                  "_" +
                  CommandID);
        si = Service.getServiceInfo(desTermId + "_" + CommandID);
      }
      // Written back before the action runs, so myDoAction sees the access number as ICP id and
      // the code that actually matched, such as DEFAULT after a fallback.
      mo.setICPId(desTermId);
      mo.setServiceId(CommandID);
      log.debug(mo.getICPId());
      log.debug(mo.getServiceId());
      try {
        log.debug("The action class :" + si.strAction);
        oAction = ActionFactory.getAction(si.strAction);
        if (oAction != null) {
          smList = new MOProcResult();
          // An action instance with no ServiceInfo yet gets this entry and init() here; if the
          // returned instance already has one, neither step repeats.
          if (oAction.getSInfo() == null) {
            oAction.setSInfo(si);
            oAction.init();
          }
          sms = oAction.myDoAction(mo);
          smList.arrSendMsg = sms;
          smList.result = oAction.result;
        }
        else {
          log.warn("Error:The action class " + si.strAction + " wasn't found!");
        }
      }
      catch (Exception e) {
        log.debug("Worker getAction", e);
      }
      // sms is the same array stored in smList.arrSendMsg, so these edits change the replies the
      // caller receives.
      for (int i = 0; i < sms.length; i++) {
        if (!sms[i].getSrcTermIDType().equals("1")) {
          sms[i].setSrcTermIDType("0");
        }
        // Only a link id holding the literal text "null" is cleared; every other value, empty
        // included, is replaced by the inbound message's link id.
        if (sms[i].getLinkID().equalsIgnoreCase("null")) {
          sms[i].setLinkID("");
        }else{
          sms[i].setLinkID(linkID);
        }
        sms[i].setICPId(desTermId);
        if (!sms[i].getDesTermIDType().equals("1")) {
          sms[i].setDesTermIDType("0");
        }
        if(!sms[i].getFeeTermId().equals("")){
          if (!sms[i].getFeeTermIDType().equals("1")) {
            sms[i].setFeeTermIDType("0"); //默认为0－真实号码,1－MD5加密的号码
          }
        }else{
          // With no fee number, the fee number type copies the destination type, which by this
          // point is "0" or "1".
          sms[i].setFeeTermIDType(sms[i].getDesTermIDType());
        }
        if (sms[i].getMsgType().equalsIgnoreCase("")) {
          sms[i].setMsgType(msgType);
        }
        sms[i].setOrgSMGId(orgSMGId);

      }

    }
    catch (Exception e) {
      // The error is logged at debug level and smList is returned as it stood when the exception
      // was raised.
      log.debug("Worker", e);
      sms = new SendMessage[0];
    }
    return smList;
  }

  // Service ID comes from the access number suffix, otherwise from the first word of the content
  private void getService(DeliverMessage mo) {
    // Example: "1066123456789" starts with 106, so its first four characters are dropped to give
    // "123456789"; that is longer than eight characters, so the code is "9".
    String strDestTermID = mo.getDesTermId();
    if (strDestTermID.startsWith("106")) {
      strDestTermID = strDestTermID.substring(4);
    }
    if (strDestTermID.length() > 8) {
      mo.setServiceId(strDestTermID.substring(8));
      return;
    }

    // Bytes are decoded with the platform default charset; content "  help me " yields "HELP", and
    // empty content yields "", which doWork maps to DEFAULT.
    String msgContent = new String(mo.getMsgContent());
    String ms[] = msgContent.trim().split(" ");
    if (ms != null && ms.length > 0) {
      mo.setServiceId(ms[0].trim().toUpperCase());
    }
  }

}
