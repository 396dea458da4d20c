/*
 * Dispatches broadcasts from one onReceive method, choosing a branch by comparing the intent
 * action with entries of a strings table that is built once when the class loads. Two branches
 * take a package name from the intent's data string and pass it to helper classes and
 * ServiceInterface. Other branches open the file named by a serialized message, build an entity
 * from string extras, show toasts, or forward an intent to the app under a permission. The last
 * branch reads the connectivity state, writes it to the shared static flag b.b and passes it on to
 * ServiceInterface and DownloadService.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.util.ae;
import cn.jpush.android.util.aq;

import java.io.File;

public class PushReceiver extends BroadcastReceiver
{
  /**
   * Lookup table shared by every branch, where each index is fixed, so reordering the encoded
   * array changes which action, extra key or log text each branch uses.
   */
  private static final String[] strings;
  /**
   * Public static slot set to null in the static block; it holds one shared value per process.
   */
  public static cn.jpush.android.data.c pendingMessage;

  static
  {
    String[] encoded = new String[] {
      "", "", "", "",
      "", "", "", "",
      "", "", "", "",
      "", "", "", "",
      "", "", "", "",
      "", "", "", "",
      "", "", "", "",
      "", "", "", "",
      "", "", "", "",
      "", "", "", "",
      "", "", "", "",
      "", "", "", "",
      "", "", "", ""
    };
    // Decoding keeps the length and order of encoded, so index n in strings matches entry n.
    String[] decoded = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++)
    {
      // Each character is XOR-ed with a repeating five-value key
      char[] chars = encoded[index].toCharArray();
      for (int pos = 0; pos < chars.length; pos++)
      {
        // The key position restarts every five characters; for example, character 7 uses the key
        // value at position 2.
        int keyIndex = pos % 5;
        chars[pos] = (char) (chars[pos] ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 40 : 76 : 38 : 31 : 93));
      }
      decoded[index] = new String(chars).intern();
    }
    strings = decoded;
    pendingMessage = null;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    // A null intent is logged and ignored before getAction is reached.
    if (intent == null)
    {
      ae.d(strings[47], strings[30]);
      return;
    }
    String action;
    try
    {
      action = intent.getAction();
      ae.b(strings[47], new StringBuilder(strings[21]).append(action).toString());
    }
    catch (NullPointerException e)
    {
      // A NullPointerException while reading or logging the action ends the call after logging.
      ae.d(strings[47], strings[33]);
      return;
    }
    // Nothing below runs unless cn.jpush.android.e.a returns true for the application context; the
    // null check on action also keeps the equals calls below from throwing.
    if ((!cn.jpush.android.e.a(context.getApplicationContext())) || (action == null))
    {
      return;
    }
    if (action.equals(strings[26]))
    {
      cn.jpush.android.util.p.c(context);
      ServiceInterface.c(context, 500);
      return;
    }
    if (action.equals(strings[35]))
    {
      String dataString = intent.getDataString();
      if (dataString == null)
      {
        ae.d(strings[47], action + strings[31]);
        return;
      }
      // The data string must be longer than eight characters after trimming and start with
      // strings[32]; the package name is everything after the first eight characters, so a
      // 20-character string yields a 12-character name.
      if ((dataString.trim().length() <= 8) || (!dataString.startsWith(strings[32])))
      {
        ae.d(strings[47], new StringBuilder(strings[3]).append(dataString).toString());
        return;
      }

      String packageName = dataString.substring(8);
      String record = cn.jpush.android.data.b.a(context, packageName);
      cn.jpush.android.helpers.k.a(context, o.a(packageName));
      ServiceInterface.b(context.getApplicationContext(), packageName);
      try
      {
        if (!TextUtils.isEmpty(record))
        {
          // Missing second and third fields default to empty strings, so the checks below never
          // index past the end of parts.
          String[] parts = record.split("");
          if (parts.length <= 0)
            return;

          String messageId = parts[0];
          cn.jpush.android.helpers.k.a(messageId, 1002, context);
          String secondPart;
          if (parts.length >= 2)
            secondPart = parts[1];
          else
            secondPart = "";
          String thirdPart;
          if (parts.length >= 3)
            thirdPart = parts[2];
          else
            thirdPart = "";

          ae.e();
          // Code 1100 is reported for the message id only when secondPart differs from strings[15]
          // and util.b.a returns false for that package and value.
          if ((!secondPart.equals(strings[15])) && (!cn.jpush.android.util.b.a(context, packageName, secondPart)))
          {
            ae.b();
            cn.jpush.android.helpers.k.a(messageId, 1100, context);
          }
          // thirdPart is passed on unless aq.a holds for it, in which case the message id is used
          // instead.
          cn.jpush.android.api.n.a(context, aq.a(thirdPart) ? messageId : thirdPart);
        }
      }
      catch (Exception e)
      {
        // Any exception from the record handling ends the branch after logging; o.a and
        // ServiceInterface.b have already run by then.
        e.getMessage();
        ae.e();
        return;
      }
      return;
    }
    if (action.equals(strings[13]))
    {
      String dataString = intent.getDataString();
      if (dataString == null)
      {
        ae.d(strings[47], action + strings[31]);
        return;
      }
      if ((dataString.trim().length() <= 8) || (!dataString.startsWith(strings[32])))
      {
        ae.d(strings[47], new StringBuilder(strings[3]).append(dataString).toString());
        return;
      }

      // Same data-string rules as the branch above, but only o.b and ServiceInterface.b run, and
      // no record is read.
      String packageName = dataString.substring(8);
      cn.jpush.android.helpers.k.a(context, o.b(packageName));
      ServiceInterface.b(context.getApplicationContext(), packageName);
      return;
    }

    if (action.equals(strings[43]))
    {
      ServiceInterface.b(context);
      return;
    }
    if (action.equals(strings[6]))
    {
      cn.jpush.android.data.c message = (cn.jpush.android.data.c)intent.getSerializableExtra(strings[39]);
      // Only a message for which a() returns true is reported with code 1015 and cast to
      // cn.jpush.android.data.i, whose P field gives the file path for the view intent with MIME
      // type strings[28].
      if ((message != null) && (message.a()))
      {
        cn.jpush.android.helpers.k.a(message.c, 1015, context);
        cn.jpush.android.data.i fileMessage = (cn.jpush.android.data.i)message;
        Intent openIntent = new Intent();
        // A receiver context is not an Activity, so starting one from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openIntent.setAction(strings[18]);
        openIntent.setDataAndType(Uri.fromFile(new File(fileMessage.P)), strings[28]);
        context.startActivity(openIntent);
      }
      return;
    }
    if (action.startsWith(strings[40]))
    {
      // A missing source extra reads as 0; only for source 0 does the branch stop early, when
      // ServiceInterface.e returns true or util.b.o returns false.
      int source = intent.getIntExtra(strings[23], 0);
      new StringBuilder(strings[38]).append(source);
      ae.b();
      if (source == 0)
      {
        if (ServiceInterface.e(context))
        {
          ae.c();
          return;
        }
        if (!cn.jpush.android.util.b.o(context))
        {
          ae.c();
          return;
        }
      }

      String firstExtra = intent.getStringExtra(strings[50]);
      // Without the first string extra nothing is built; the four extras go to helpers.h.a, which
      // may return null.
      if (aq.a(firstExtra))
      {
        ae.d(strings[47], strings[51]);
        return;
      }
      String secondExtra = intent.getStringExtra(strings[10]);
      cn.jpush.android.data.a entity = cn.jpush.android.helpers.h.a(context, firstExtra,
          intent.getStringExtra(strings[14]), secondExtra, intent.getStringExtra(strings[9]));
      if (entity == null)
      {
        ae.d();
        return;
      }
      // h_2 is set before the entity is handed on; abortBroadcast then stops lower-priority
      // receivers when the broadcast is ordered.
      entity.h_2 = true;
      cn.jpush.android.helpers.h.a(context, entity);
      abortBroadcast();
      return;
    }

    if (action.startsWith(strings[7]))
    {
      if (intent.getBooleanExtra(strings[22], false))
      {
        String toastText = intent.getStringExtra(strings[12]);
        // Type -1, the default when the extra is missing, shows a plain toast; every other type
        // builds coloured text and needs a non-empty toastText.
        int toastType = intent.getIntExtra(strings[19], -1);
        if (toastType == -1)
        {
          String overrideText = intent.getStringExtra(strings[34]);
          Toast toast = Toast.makeText(context, toastText, Toast.LENGTH_LONG);
          View toastView = toast.getView();
          // instanceof is false for a null view, so a toast without a LinearLayout view shows its
          // default text unchanged.
          if ((toastView instanceof LinearLayout))
          {
            View child = ((LinearLayout)toastView).getChildAt(0);
            if ((child instanceof TextView))
            {
              TextView textView = (TextView)child;
              if (!aq.a(overrideText))
                textView.setText(overrideText);
              textView.setTextSize(13.0F);
            }
          }
          toast.show();
          return;
        }
        if (aq.a(toastText))
          return;

        String prefix = strings[4];
        String middle = strings[20];
        String separator = strings[0];
        String suffix = strings[46];
        // Types 1 and 2 replace middle, separator and suffix; type 0 and any other value keep the
        // defaults.
        switch (toastType)
        {
        case 1:
          middle = strings[37];
          separator = strings[0];
          suffix = strings[36];
          break;
        case 2:
          middle = strings[45];
          separator = strings[0];
          suffix = strings[5];
        case 0:
        default:
        }

        String fullText = prefix + toastText + middle + separator + suffix + strings[2];
        SpannableStringBuilder spannable = new SpannableStringBuilder(fullText);
        // All three spans use the same colour. With prefix 3, toastText 5, middle 6 and separator
        // 1 characters, the spans are 3–8 and 10–14, and the third starts at 15, so the first two
        // characters of middle stay uncoloured.
        int textStart = prefix.length();
        int textEnd = textStart + toastText.length();
        spannable.setSpan(new ForegroundColorSpan(-13527041), textStart, textEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int middleStart = textEnd + 2;
        int middleEnd = middleStart + middle.length() - 2;
        spannable.setSpan(new ForegroundColorSpan(-13527041), middleStart, middleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int suffixStart = middleEnd + separator.length();
        int suffixEnd = suffixStart + suffix.length();
        spannable.setSpan(new ForegroundColorSpan(-13527041), suffixStart, suffixEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Toast toast = Toast.makeText(context, toastText, Toast.LENGTH_LONG);
        View toastView = toast.getView();
        if ((toastView instanceof LinearLayout))
        {
          View child = ((LinearLayout)toastView).getChildAt(0);
          if ((child instanceof TextView))
          {
            TextView textView = (TextView)child;
            textView.setText(spannable);
            textView.setTextSize(13.0F);
          }
        }
        toast.show();
        return;
      }

      String messageId = intent.getStringExtra(strings[42]);
      if (!aq.a(messageId))
      {
        String reportFlag = intent.getStringExtra(strings[44]);
        new StringBuilder(strings[24]).append(reportFlag);
        ae.b();
        // The report with code 1000 is skipped only when the flag extra is present and empty.
        if (1 != (((reportFlag != null) && ("".equals(reportFlag))) ? 1 : 0))
          cn.jpush.android.helpers.k.a(messageId, 1000, context);
      }

      // If util.b.a returns false for action strings[25], util.b.e runs and nothing is forwarded.
      if (!cn.jpush.android.util.b.a(context, strings[25], true))
      {
        ae.b(strings[47], strings[41]);
        cn.jpush.android.util.b.e(context);
        return;
      }
      // The forwarded intent copies every extra and targets the category from the extra or the
      // app's own package. It is sent with the permission category + strings[8], so only receivers
      // holding that permission get it.
      Intent forwardIntent = new Intent(strings[25]);
      forwardIntent.putExtras(intent.getExtras());
      String category = intent.getStringExtra(strings[16]);
      if (aq.a(category))
        category = context.getPackageName();
      forwardIntent.addCategory(category);
      new StringBuilder(strings[29]).append(category);
      ae.c();
      context.sendBroadcast(forwardIntent, category + strings[8]);
      return;
    }
    if (action.equalsIgnoreCase(strings[49]))
    {
      NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra(strings[48]);
      if (networkInfo == null)
      {
        ae.d();
        return;
      }
      new StringBuilder(strings[1]).append(networkInfo.toString());
      ae.b();
      // MMS and SUPL network types are ignored, so they never change the stored connection state.
      if ((ConnectivityManager.TYPE_MOBILE_MMS == networkInfo.getType()) || (ConnectivityManager.TYPE_MOBILE_SUPL == networkInfo.getType()))
      {
        ae.b();
        return;
      }
      boolean connected = true;
      // When the strings[17] boolean extra is true, the state is treated as disconnected whatever
      // networkInfo says. Otherwise CONNECTED sets b.b and calls ServiceInterface.f, DISCONNECTED
      // clears b.b and calls ServiceInterface.g, and any other state only logs.
      if (!intent.getBooleanExtra(strings[17], false))
      {
        if (NetworkInfo.State.CONNECTED == networkInfo.getState())
        {
          ae.b();
          ServiceInterface.f(context);
          b.b = true;
          // DownloadService.a(context) runs only when the no-argument DownloadService.a() returns
          // true.
          if (DownloadService.a())
            DownloadService.a(context);
        }
        else
        {
          if (NetworkInfo.State.DISCONNECTED == networkInfo.getState())
          {
            ae.b();
            b.b = false;
            ServiceInterface.g(context);
          }
          else
          {
            new StringBuilder(strings[27]).append(networkInfo.getState()).append(strings[11]);
            ae.b();
          }
          connected = false;
        }
      }
      else
      {
        ae.b();
        b.b = false;
        ServiceInterface.g(context);
        connected = false;
      }
      // connected stays true only on the CONNECTED path, and it is passed to util.b.a for every
      // network type that was not ignored.
      cn.jpush.android.util.b.a(context, connected);
    }
  }
}
