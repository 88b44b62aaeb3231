package app.landmarks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;

import app.library.LibraryVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import support.Support;
import time.DurationUnit;
import work.WorkRequest;
import workmanager.WorkManagerImpl;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonUtilsTest {

    @Test
    public void powerOfTwoArrayIsNarrowestTypeAndRejectsOtherSizes() {
        assertEquals(256, ((byte[]) CommonUtils.createPowerOfTwoArray(256)).length);
        assertEquals(512, ((short[]) CommonUtils.createPowerOfTwoArray(512)).length);
        assertTrue(CommonUtils.createPowerOfTwoArray(131072) instanceof int[]);
        try {
            CommonUtils.createPowerOfTwoArray(300);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("must be power of 2 between 2^1 and 2^30: 300", e.getMessage());
        }
    }

    @Test
    public void hashTableFindsUnlinksAndMisses() {
        int mask = 7;
        Object table = CommonUtils.createPowerOfTwoArray(8);
        // three keys sharing one bucket; inserted at the head, so the chain is k2 -> k1 -> k0
        List<Object> keys = new ArrayList<>();
        int bucket = Support.hash(0) & mask;
        for (int k = 0; keys.size() < 3; k++) {
            if ((Support.hash(k) & mask) == bucket) keys.add(k);
        }
        int[] links = new int[3];
        for (int i = 0; i < 3; i++) {
            int hash = Support.hash(keys.get(i));
            links[i] = (hash & ~mask) | CommonUtils.readHashEntry(bucket, table);
            CommonUtils.writeHashEntry(bucket, i + 1, table);
        }
        Object[] keyTable = keys.toArray();
        assertEquals(1, CommonUtils.findInHashTable(keys.get(1), null, mask, table, links, keyTable, null));
        assertEquals(1, links[2] & mask);
        assertEquals(2, CommonUtils.findInHashTable(keys.get(2), null, mask, table, links, keyTable, null));
        assertEquals(1, CommonUtils.readHashEntry(bucket, table));
        assertEquals(-1, CommonUtils.findInHashTable(keys.get(1), null, mask, table, links, keyTable, null));
        assertEquals(0, CommonUtils.findInHashTable(keys.get(0), null, mask, table, links, keyTable, null));
        assertEquals(-1, CommonUtils.findInHashTable(keys.get(0), null, mask, table, links, keyTable, null));
    }

    @Test
    public void maskedMergeAndTableLengthFollowTheirExamples() {
        assertEquals(0b1001, CommonUtils.maskedMerge(0b1100, 0b0011, 0b0101));
        assertEquals(44, CommonUtils.computeHashTableLength(10));
        assertEquals(202, CommonUtils.computeHashTableLength(100));
    }

    @Test
    public void durationIsNanosecondsOrFallsBackToMilliseconds() {
        assertEquals(10_000_000L, CommonUtils.durationOf(5, DurationUnit.MILLISECONDS));
        long days = CommonUtils.durationOf(Integer.MAX_VALUE, DurationUnit.DAYS);
        assertEquals(1L, days & 1);
        assertEquals(Integer.MAX_VALUE * 86_400_000L, days >> 1);
    }

    @Test
    public void adjustedTypefaceOnlyWhenWeightChangesAndClamped() {
        Configuration config = new Configuration();
        Typeface bold = Typeface.create(Typeface.DEFAULT, 700, false);
        config.fontWeightAdjustment = Integer.MAX_VALUE;
        assertNull(CommonUtils.createAdjustedTypeface(config, bold));
        config.fontWeightAdjustment = 0;
        assertNull(CommonUtils.createAdjustedTypeface(config, bold));
        config.fontWeightAdjustment = 400;
        assertNull(CommonUtils.createAdjustedTypeface(config, null));
        assertEquals(1000, CommonUtils.createAdjustedTypeface(config, bold).getWeight());
    }

    @Test
    public void descendantSearchSkipsTheViewItself() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(parent.getContext());
        parent.setId(1);
        child.setId(2);
        parent.addView(child);
        assertNull(CommonUtils.findDescendantView(parent, 1));
        assertSame(child, CommonUtils.findDescendantView(parent, 2));
        assertNull(CommonUtils.findDescendantView(child, 2));
    }

    @Test
    public void emojiConfigNeedsASystemProvider() {
        assertNull(CommonUtils.createEmojiConfig(RuntimeEnvironment.getApplication()));
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.example.fonts";
        pkg.signatures = new Signature[] {new Signature("0102")};
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        ResolveInfo resolve = new ResolveInfo();
        resolve.providerInfo = new ProviderInfo();
        resolve.providerInfo.authority = "com.example.fonts.provider";
        resolve.providerInfo.packageName = pkg.packageName;
        resolve.providerInfo.applicationInfo = pkg.applicationInfo;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), resolve);
        assertNotNull(CommonUtils.createEmojiConfig(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void enqueueRunsNewWorkAndOnlyLogsRepeatedWork() {
        List<Runnable> executed = new ArrayList<>();
        WorkManagerImpl manager = new WorkManagerImpl(executed::add);
        manager.enqueue(new WorkRequest("w1"));
        assertEquals(1, executed.size());
        executed.get(0).run();
        manager.enqueue(new WorkRequest("w1"));
        assertEquals(1, executed.size());
        assertEquals("Already enqueued work ids (w1)", ShadowLog.getLogsForTag("work.EnqueueOperation").get(0).msg);
    }

    @Test
    public void valueTypesCompareByContent() {
        LibraryVersion version = new LibraryVersion("lib", "1.0");
        assertEquals(version, new LibraryVersion("lib", "1.0"));
        assertEquals((1000003 ^ "lib".hashCode()) * 1000003 ^ "1.0".hashCode(), version.hashCode());
        assertNotEquals(version, new LibraryVersion("lib", "2.0"));
        ResultBundle bundle = new ResultBundle(Arrays.asList("a"), 5L, 480, 640);
        ResultBundle same = new ResultBundle(new ArrayList<>(Arrays.asList("a")), 5L, 480, 640);
        assertEquals(bundle, same);
        assertEquals(bundle.hashCode(), same.hashCode());
        assertNotEquals(bundle, new ResultBundle(Arrays.asList("a"), 6L, 480, 640));
    }
}
