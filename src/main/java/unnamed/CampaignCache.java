/*
 * Indexes campaigns by the node keys of their paths. addCampaignPath walks every node of a
 * CampaignPath tree and adds the campaign id to the set kept under that node's key, in the primary
 * or secondary map according to the node's path type. It then stores the path itself by campaign
 * id. removeCampaign strips the id from every set in both maps and drops the stored path. The
 * getters return the live maps and set, so callers read and change the same instances; the enabled
 * flag and the listener are only stored and returned here.
 */
package unnamed;

import com.moengage.trigger.evaluator.internal.models.CampaignEvaluationListener;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Stack;

import kotlin.NoWhenBranchMatchedException;

public final class CampaignCache {

  private final SdkInstance sdkInstance;

  private final CampaignEvaluationListener campaignEvaluationListener;

  private final String tag;

  /**
   * Maps a node key to the set of campaign ids that have a PRIMARY node with that key; each set is
   * an insertion-ordered LinkedHashSet.
   */
  private final Map primaryCampaignIds;

  private final Map secondaryCampaignIds;

  /**
   * Maps a campaign id to the CampaignPath last added for it.
   */
  private final Map campaignPaths;

  private final Set cachedCampaignIds;

  private final Map campaignsByPath;
  private boolean enabled;

  public CampaignCache(SdkInstance sdkInstance,
      CampaignEvaluationListener campaignEvaluationListener) {
    Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
    Intrinsics.checkNotNullParameter(campaignEvaluationListener, "campaignEvaluationListener");
    this.sdkInstance = sdkInstance;
    this.campaignEvaluationListener = campaignEvaluationListener;
    this.tag = "TriggerEvaluator_2.2.0_CampaignModuleCache";
    this.primaryCampaignIds = (Map) (new LinkedHashMap());
    this.secondaryCampaignIds = (Map) (new LinkedHashMap());
    this.campaignPaths = (Map) (new LinkedHashMap());
    this.cachedCampaignIds = (Set) (new LinkedHashSet());
    this.campaignsByPath = (Map) (new LinkedHashMap());
  }

  private static final String addCampaignPathLog(CampaignCache this$0, CampaignPath $campaignPathInfo) {
    return this$0.tag + " addCacheForCampaignPath() : " + $campaignPathInfo.getCampaignId();
  }

  private static final String removeCampaignLog(CampaignCache this$0, String $campaignId) {
    return this$0.tag + " removeCampaignFromCache() : " + $campaignId;
  }

  public final void addCampaignPath(CampaignPath campaignPathInfo) {
    Intrinsics.checkNotNullParameter(campaignPathInfo, "campaignPathInfo");
    CampaignCache cache = this;
    Logger3.log(this.sdkInstance.logger, 0, null, null, () -> {
      return addCampaignPathLog(cache, campaignPathInfo);
    }, 7, null);
    // The walk is depth-first with an explicit stack: root nodes are pushed, each popped node is
    // indexed, then its children are pushed. Example: root A (PRIMARY) with child B (SECONDARY)
    // puts the id under primaryCampaignIds[A], then under secondaryCampaignIds[B]. A key met twice
    // still holds the id once, since sets ignore duplicates.
    Stack pathNodes = new Stack();
    pathNodes.addAll((Collection) campaignPathInfo.getNodes());

    // Walk the node tree and index the campaign id under every node key
    while (true) {
      while (!pathNodes.isEmpty()) {
        CampaignNode node = (CampaignNode) pathNodes.pop();
         PathType pathType = node.getPathType();
         switch (pathType){
           case PRIMARY: {
             Set campaignIds = (Set) this.primaryCampaignIds.get(node.getKey());
             if (campaignIds == null) {
               campaignIds = (Set) (new LinkedHashSet());
             }
             campaignIds.add(campaignPathInfo.getCampaignId());
             // For a new set this put is what stores it; for an existing set it stores the same
             // instance again.
             this.primaryCampaignIds.put(node.getKey(), campaignIds);
             break;
           }
           case SECONDARY: {
             Set campaignIds = (Set) this.secondaryCampaignIds.get(node.getKey());
             if (campaignIds == null) {
               campaignIds = (Set) (new LinkedHashSet());
             }
             campaignIds.add(campaignPathInfo.getCampaignId());
             this.secondaryCampaignIds.put(node.getKey(), campaignIds);
             break;
           }
           default:
             // Only PRIMARY and SECONDARY are handled; any other constant throws here, and a null
             // path type throws NullPointerException at the switch.
             throw new NoWhenBranchMatchedException();
         }
      pathNodes.addAll((Collection) node.getChildren());
      }

      // Re-adding an id replaces the stored path but leaves the id under keys indexed from the
      // earlier path until removeCampaign clears them.
      this.campaignPaths.put(campaignPathInfo.getCampaignId(), campaignPathInfo);
      return;
    }
  }

  public final CampaignEvaluationListener getCampaignEvaluationListener() {
    return this.campaignEvaluationListener;
  }

  public final Map getCampaignPaths() {
    return this.campaignPaths;
  }

  public final Map getCampaignsByPath() {
    return this.campaignsByPath;
  }

  public final Set getCachedCampaignIds() {
    return this.cachedCampaignIds;
  }

  public final Map getPrimaryCampaignIds() {
    return this.primaryCampaignIds;
  }

  public final Map getSecondaryCampaignIds() {
    return this.secondaryCampaignIds;
  }

  public final boolean isEnabled() {
    return this.enabled;
  }

  public final void removeCampaign(String campaignId) {
    Intrinsics.checkNotNullParameter(campaignId, "campaignId");
    CampaignCache cache = this;
    Logger3.log(this.sdkInstance.logger, 0, null, null, () -> {
      return removeCampaignLog(cache, campaignId);
    }, 7, null);
    // Every set in both maps is scanned, since nothing records which keys hold a given id. Sets
    // left empty keep their keys in the maps, and an unknown id changes nothing but the
    // stored-path lookup.
    Iterator iterator = this.primaryCampaignIds.entrySet().iterator();

    Entry entry;
    while (iterator.hasNext()) {
      entry = (Entry) iterator.next();
      ((Set) entry.getValue()).remove(campaignId);
    }

    iterator = this.secondaryCampaignIds.entrySet().iterator();

    while (iterator.hasNext()) {
      entry = (Entry) iterator.next();
      ((Set) entry.getValue()).remove(campaignId);
    }

    this.campaignPaths.remove(campaignId);
  }

  public final void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
