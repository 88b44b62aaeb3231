/*
 * Shared helpers used across the app, plus four abstract setters that subclasses implement. One
 * group builds a compact open-addressing hash table: createPowerOfTwoArray picks a byte, short or
 * int bucket array, readHashEntry and writeHashEntry hide that width, and findInHashTable walks a
 * bucket chain stored in a parallel entries array and unlinks the match. Other helpers register a
 * shutdown hook for an executor, build an emoji font config from a system font provider, start a
 * coroutine, and encode a duration into one long. enqueue only works when the instance is a
 * WorkManagerImpl.
 */
package app.landmarks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import androidx.core.math.MathUtils;
import androidx.core.provider.FontRequest;
import androidx.emoji2.text.DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper;
import androidx.emoji2.text.DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import checks.Checks;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import app.camera.work.StringUtils;
import styles.TextStyle;
import support.Support;
import tasks.ShutdownTask;
import time.DurationUnit;
import work.Logger;
import work.WorkRequest;
import workmanager.EnqueueOperation;
import workmanager.WorkManagerImpl;
import worktasks.EnqueueTask;

public abstract class CommonUtils {
   /**
    * Registers a JVM shutdown hook thread that runs a ShutdownTask for the given executor, timeout
    * and unit; both the executor and the unit must be non-null.
    */
   public static void addDelayedShutdownHook(ExecutorService service, long terminationTimeout, TimeUnit timeUnit) {
      Preconditions.checkNotNull(service);
      Preconditions.checkNotNull(timeUnit);
      String serviceName = String.valueOf(service);
      Thread thread = new Thread(new ShutdownTask(service, terminationTimeout, timeUnit, 5),
            new StringBuilder(serviceName.length() + 24).append("DelayedShutdownHook-for-").append(serviceName).toString());
      Runtime.getRuntime().addShutdownHook(thread);
   }

   /**
    * Returns null when no system font provider is found or its signatures cannot be read;
    * otherwise returns a config that requests the emoji font from that provider.
    */
   public static FontRequestEmojiCompatConfig createEmojiConfig(Context context) {
      DefaultEmojiCompatConfigHelper factory;
      // From API 28 a different signature factory is used.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         factory = new DefaultEmojiCompatConfigHelper_API28();
      } else {
         factory = new DefaultEmojiCompatConfigHelper();
      }

      PackageManager pm = context.getPackageManager();
      androidx.core.util.Preconditions.checkNotNull(pm, "Package manager required to locate emoji font provider");
      Intent fontProviderIntent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
      List resolveInfos = pm.queryIntentContentProviders(fontProviderIntent, 0);
      Iterator resolveIterator = resolveInfos.iterator();

      // first provider that belongs to a system app
      ProviderInfo providerInfo;
      // providerInfo is reset to null before each hasNext check, so running out of providers
      // leaves null rather than the last non-system provider that was checked.
      do {
         providerInfo = null;
         if (!resolveIterator.hasNext()) {
            break;
         }

         providerInfo = ((ResolveInfo)resolveIterator.next()).providerInfo;
      } while(providerInfo == null || providerInfo.applicationInfo == null || (providerInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM);

      FontRequest requestSpec = null;
      if (providerInfo != null) {
         try {
            String authority = providerInfo.authority;
            String packageName = providerInfo.packageName;
            Signature[] signatures = factory.getSigningSignatures(pm, packageName);
            List sigSet = new ArrayList();
            Signature[] signatureArray = signatures;
            int signatureCount = signatures.length;

            for(int index = 0; index < signatureCount; ++index) {
               Signature sig = signatureArray[index];
               sigSet.add(sig.toByteArray());
            }

            // All signing certificates go into one inner list, so the request carries a single
            // certificate set.
            requestSpec = new FontRequest(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(sigSet));
         } catch (PackageManager.NameNotFoundException e) {
            // On a missing package, requestSpec stays null and the method returns null.
            Log.wtf("emoji2.text.DefaultEmojiConfig", e);
         }
      }

      FontRequestEmojiCompatConfig config = null;
      if (requestSpec != null) {
         config = new FontRequestEmojiCompatConfig(context, requestSpec);
      }

      return config;
   }

   /**
    * Size must be a power of two from 2 to 2^30, else IllegalArgumentException. Sizes up to 256
    * give byte[], up to 65536 give short[], larger give int[]; e.g. 512 gives short[512] and
    * 131072 gives int[131072].
    */
   public static Object createPowerOfTwoArray(int size) {
      if (size >= 2 && size <= 1073741824 && Integer.highestOneBit(size) == size) {
         if (size <= 256) {
            return new byte[size];
         } else {
            return size <= 65536 ? new short[size] : new int[size];
         }
      } else {
         throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + size);
      }
   }

   /**
    * Searches only the children of a ViewGroup, in child order, returning the first hit; the view
    * itself is not checked, and a non-ViewGroup gives null.
    */
   public static View findDescendantView(View view, int id) {
      if (!(view instanceof ViewGroup)) {
         return null;
      } else {
         ViewGroup parent = (ViewGroup)view;
         int childCount = parent.getChildCount();
         int index = 0;

         while(index < childCount) {
            View child = parent.getChildAt(index);
            View found = child.findViewById(id);
            if (found != null) {
               return found;
            }

            ++index;
         }

         return null;
      }
   }

   /**
    * True for any input type other than TYPE_NULL.
    */
   public static boolean hasInputType(EditText editText) {
      return editText.getInputType() != InputType.TYPE_NULL;
   }

   /**
    * t = 0 gives a and t = 1 gives b; t outside 0..1 extrapolates. Example: a = 10, b = 20, t =
    * 0.25 gives 7.5 + 5 = 12.5.
    */
   public static float lerp(float a, float b, float t) {
      return a * (1.0F - t) + b * t;
   }

   public abstract void setEnabledFlag(boolean enabled);

   public abstract InputFilter[] setInputFilters(InputFilter[] filters);

   public abstract void setTextMetrics(TextStyle style, float first, float second);

   public abstract void setVisibleFlag(boolean visible);

   /**
    * The result is an immutable list holding exactly the one element.
    */
   public static List singletonListOf(Object element) {
      List list = Collections.singletonList(element);
      Checks.checkNotNullExpressionValue(list, "singletonList(...)");
      return list;
   }

   /**
    * Takes bits from value where mask is 1 and from variable elsewhere. Example: variable 1100,
    * value 0011, mask 0110 gives 1000 | 0010 = 1010.
    */
   public static int maskedMerge(int variable, int value, int mask) {
      return variable & ~mask | value & mask;
   }

   /**
    * Needs API 31 or higher; an adjustment of Integer.MAX_VALUE or 0, or a null typeface, means
    * there is nothing to adjust.
    */
   public static Typeface createAdjustedTypeface(Configuration config, Typeface currentTypeface) {
      // This function returns a non-null Typeface object indicating the typeface after font weight
      // adjustment has been made, or returns null indicating nothing should be done.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            && config.fontWeightAdjustment != Integer.MAX_VALUE
            && config.fontWeightAdjustment != 0
            && currentTypeface != null) {
         // The weight is clamped to 1..1000; e.g. weight 700 with adjustment 400 gives 1100,
         // clamped to 1000.
         int newWeight = MathUtils.clamp(currentTypeface.getWeight() + config.fontWeightAdjustment, 1, 1000);
         return Typeface.create(currentTypeface, newWeight, currentTypeface.isItalic());
      }
      return null;
   }

   /**
    * Small tables get four slots per entry and larger ones two. Example: 10 gives 11 * 4 = 44, and
    * 40 gives 41 * 2 = 82.
    */
   public static int computeHashTableLength(int expectedSize) {
      return (expectedSize + 1) * (expectedSize < 32 ? 4 : 2);
   }

   /**
    * Buckets hold 1-based entry indexes, with 0 meaning empty. Each entries[i] keeps the hash bits
    * above tableMask and, in the masked low bits, the 1-based index of the next entry in the
    * chain. Returns the index of the entry matching key, and value too when values is non-null,
    * after unlinking it from its chain; returns -1 if none matches. keys and values are left
    * untouched.
    */
   public static int findInHashTable(
         final Object key,
         final Object value,
         final int tableMask,
         final Object hashTable,
         final int[] entries,
         final Object[] keys,
         final Object[] values) {
      int smearedHash = Support.hash(key);
      // Example: tableMask 7 and smeared hash 43 give bucket 43 & 7 = 3 and hash prefix 43 & ~7 =
      // 40.
      int index = smearedHash & tableMask;
      int next = readHashEntry(index, hashTable);
      if (next == 0) {
         return -1;
      }
      // Comparing the stored high hash bits first skips equals calls on entries that cannot match.
      int hashPrefix = smearedHash & ~tableMask;
      int previous = -1;
      while (true) {
         // Converts the 1-based link to a 0-based array index.
         int entry = next - 1;
         final int entryBits = entries[entry];
         final int entryHashPrefix = entryBits & ~tableMask;
         final boolean keyMatches = (entryHashPrefix == hashPrefix) && Objects.equal(key, keys[entry]);
         if (keyMatches && (values == null || Objects.equal(value, values[entry]))) {
            final int newNext = entryBits & tableMask;
            // If the match heads the chain, the bucket takes its successor; otherwise only the
            // predecessor's link bits are replaced, keeping its hash prefix.
            if (previous == -1) {
               writeHashEntry(index, newNext, hashTable);
            } else {
               entries[previous] = maskedMerge(entries[previous], newNext, tableMask);
            }
            return entry;
         }
         next = entryBits & tableMask;
         if (next == 0) {
            return -1;
         }
         previous = entry;
      }
   }

   /**
    * Byte and short slots are masked to unsigned, so stored values such as 200 or 40000 do not
    * read back as negative.
    */
   public static int readHashEntry(final int i, final Object hashTable) {
      if (hashTable instanceof byte[]) {
         return ((byte[]) hashTable)[i] & 0xff;
      } else if (hashTable instanceof short[]) {
         return ((short[]) hashTable)[i] & 0xffff;
      } else {
         return ((int[]) hashTable)[i];
      }
   }

   /**
    * The value is narrowed to the array's width, so it must fit the width chosen by
    * createPowerOfTwoArray.
    */
   public static void writeHashEntry(final int i, final int value, final Object hashTable) {
      if (hashTable instanceof byte[]) {
         ((byte[]) hashTable)[i] = (byte) value;
      } else if (hashTable instanceof short[]) {
         ((short[]) hashTable)[i] = (short) value;
      } else {
         ((int[]) hashTable)[i] = value;
      }
   }

   /**
    * Builds a coroutine from block with receiver as its first argument and completion as its
    * continuation, intercepts it through the context's dispatcher, and starts it by resuming with
    * Unit. If that throws, completion is resumed with the failure and the exception is rethrown.
    */
   public static void runCoroutine(
           Continuation receiver,
           Continuation completion,
           Function2 block) {
      try {
         Continuation coroutine = IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
         coroutine = IntrinsicsKt.intercepted(coroutine);
         coroutine.resumeWith(Unit.INSTANCE);
      } catch (Throwable e) {
         completion.resumeWith(ResultKt.createFailure(e));
         throw e;
      }
   }

    /**
     * Encodes a duration in one long: nanoseconds shifted left with bit 0 clear, or milliseconds
     * shifted left with bit 0 set. Example: 3 seconds becomes 3,000,000,000 ns and is returned as
     * 6,000,000,000.
     */
    public static final long durationOf(int value, DurationUnit unit) {
        Checks.checkNotNullParameter(unit, "unit");
        // For units ordered at or before SECONDS, any int value fits in nanoseconds, so no range
        // check is needed.
        if (unit.compareTo(DurationUnit.SECONDS) <= 0) {
            long delta = Support.convert(value, unit, DurationUnit.NANOSECONDS);
            return delta << 1;
        }
        long longValue = value;
        DurationUnit nanoseconds = DurationUnit.NANOSECONDS;
        // This is the largest magnitude, in the given unit, that still fits the nanosecond form.
        long maxNsInUnit = Support.convert(4611686018426999999L, nanoseconds, unit);
        long minNsInUnit = -maxNsInUnit;
        if (minNsInUnit < maxNsInUnit) {
            long l1 = maxNsInUnit % 1L;
            long l2 = l1 < 0L ? l1 + 1L : l1;
            long l3 = minNsInUnit % 1L;
            long step = (l2 - (l3 < 0L ? l3 + 1L : l3)) % 1L;
            maxNsInUnit -= step < 0L ? step + 1L : step;
        }
        if (minNsInUnit <= longValue && longValue <= maxNsInUnit) {
            long totalNs = Support.convert(longValue, unit, nanoseconds);
            return totalNs << 1;
        }
        // Values too large for nanoseconds fall back to milliseconds. Example: 100000 days is
        // 8,640,000,000,000 ms, encoded as 17,280,000,000,001.
        long millis = DurationUnit.MILLISECONDS.timeUnit.convert(longValue, unit.timeUnit);
        // clamp to the range that fits in the millisecond representation
        if (millis < -4611686018427387903L) {
            millis = -4611686018427387903L;
        } else if (millis > 4611686018427387903L) {
            millis = 4611686018427387903L;
        }
        return (millis << 1) + 1L;
    }

   /**
    * Throws ClassCastException unless this instance is a WorkManagerImpl.
    */
   public void enqueue(WorkRequest request) {
      List list = Collections.singletonList(request);
      // subclasses of this type are work manager implementations
      WorkManagerImpl workManager = (WorkManagerImpl) this;
      if (list.isEmpty()) {
         throw new IllegalArgumentException("enqueue needs at least one WorkRequest.");
      }
      EnqueueOperation operation = new EnqueueOperation(workManager, list);
      // New work runs as an EnqueueTask on the manager's task executor; an operation that is
      // already enqueued is only logged with its ids.
      if (!operation.isEnqueued) {
         EnqueueTask task = new EnqueueTask(operation);
         workManager.taskExecutor.execute(task);
      } else {
         Logger logger = Logger.get();
         String message = StringUtils.concat("Already enqueued work ids (", TextUtils.join(", ", operation.ids), ")");
         Throwable[] throwables = new Throwable[0];
         logger.log(EnqueueOperation.TAG, message, throwables);
      }
   }
}
