package uicomponents.core.repository.local;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import uicomponents.model.ArticleDates;
import uicomponents.model.Asset;
import uicomponents.model.AssetSummary;
import uicomponents.model.Canonical;
import uicomponents.model.Category;
import uicomponents.model.Config;
import uicomponents.model.DisplayConfiguration;
import uicomponents.model.FeaturedImages;
import uicomponents.model.Headline;
import uicomponents.model.ImageAsset;
import uicomponents.model.ImageAssetData;
import uicomponents.model.Layout;
import uicomponents.model.PageInfo;
import uicomponents.model.Participants;
import uicomponents.model.Published;
import uicomponents.model.SectionAsset;
import uicomponents.model.Sponsor;
import uicomponents.model.Tag;
import uicomponents.model.Tags;
import uicomponents.model.Urls;
import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.joda.time.DateTime;
import uicomponents.model.Author;
import androidx.collection.ArrayMap;
import java.util.Collections;
import uicomponents.model.SectionAssetAndAssets;
import androidx.room.RxRoom;
import io.reactivex.Observable;
import java.util.concurrent.Callable;
import uicomponents.model.HeadingOptions;
import uicomponents.model.Link;
import io.reactivex.Flowable;
import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of {@link NewsFeedDao}. Holds the insertion, deletion and update
 * adapters, and the prepared statements, that persist section assets and assets into the
 * local database. Each adapter binds the fields of its entity to the positional parameters
 * of its SQL statement.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsFeedDao_Impl implements NewsFeedDao {
  // Every adapter and shared statement below is built on this database. It is handed over at
  // construction and never reassigned.
  private final RoomDatabase __db;

  // One converter instance is shared by all the binders. It turns heading options, links, tags,
  // authors and date-times into column values. When it returns null, the column is bound as SQL
  // NULL.
  private final DataTypeConverter __dataTypeConverter = new DataTypeConverter();

  // Writes a SectionAsset as a single `section_asset` row of 16 columns. PageInfo and Config are
  // flattened into their own columns.
  private final EntityInsertionAdapter<SectionAsset> __insertionAdapterOfSectionAsset;

  // Writes an Asset as a single `asset` row of 86 columns. Every nested object is flattened into
  // prefixed columns.
  private final EntityInsertionAdapter<Asset> __insertionAdapterOfAsset;

  // Deletes one `asset` row matched on both `assetId` and `sectionKey`. The same assetId can
  // therefore exist under several sections.
  private final EntityDeletionOrUpdateAdapter<Asset> __deletionAdapterOfAsset;

  // Deletes the `section_asset` row matched on `key` only.
  private final EntityDeletionOrUpdateAdapter<SectionAsset> __deletionAdapterOfSectionAsset;

  private final EntityDeletionOrUpdateAdapter<SectionAsset> __updateAdapterOfSectionAsset;

  private final EntityDeletionOrUpdateAdapter<Asset> __updateAdapterOfAsset;

  // Shared statements are compiled once and reused across calls, so their SQL must not depend on
  // the arguments.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSectionAssets;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAssetsBySectionKey;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAssetByAssetId;

  // Builds every adapter and shared statement up front. None of them touch the database until they
  // are used.
  public NewsFeedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter for section_asset. It has 16 placeholders, and `bind` must set every one
    // of them for each row.
    this.__insertionAdapterOfSectionAsset = new EntityInsertionAdapter<SectionAsset>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts on a unique or primary key is deleted and replaced
        // by this one, with no error. Every column is rewritten, including those bound as NULL.
        return "INSERT OR REPLACE INTO `section_asset` (`description`,`key`,`maxCount`,`sectionGroup`,`sectionOrder`,`contentUnitGroupName`,`endCursor`,`hasNextPage`,`config_headingOptions`,`config_heading`,`config_headingLink`,`config_sponsor`,`config_links`,`config_label`,`config_maxCount`,`config_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SectionAsset value) {
        if (value.getDescription() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDescription());
        }
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        // maxCount is a primitive, so it is always written as a number and never as NULL.
        stmt.bindLong(3, value.getMaxCount());
        if (value.getSectionGroup() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSectionGroup());
        }
        // sectionOrder is a primitive and is always bound as a number.
        stmt.bindLong(5, value.getSectionOrder());
        if (value.getContentUnitGroupName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContentUnitGroupName());
        }
        // PageInfo fills columns 7 and 8. When it is absent, both become NULL.
        final PageInfo _tmpPageInfo = value.getPageInfo();
        if (_tmpPageInfo != null) {
          if (_tmpPageInfo.getEndCursor() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpPageInfo.getEndCursor());
          }
          // hasNextPage is a primitive boolean stored as 1 or 0. NULL appears in this column only
          // when PageInfo itself is null.
          final int _tmp = _tmpPageInfo.getHasNextPage() ? 1 : 0;
          stmt.bindLong(8, _tmp);
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        // Config fills columns 9 to 16, including the nested layout columns. A null Config nulls
        // all eight of them.
        final Config _tmpConfig = value.getConfig();
        if (_tmpConfig != null) {
          // Heading options are serialized by the converter into a single text column.
          final String _tmp_1 = __dataTypeConverter.fromHeadingOptions(_tmpConfig.getHeadingOptions());
          if (_tmp_1 == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmp_1);
          }
          if (_tmpConfig.getHeading() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpConfig.getHeading());
          }
          if (_tmpConfig.getHeadingLink() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpConfig.getHeadingLink());
          }
          if (_tmpConfig.getSponsor() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpConfig.getSponsor());
          }
          // Links are serialized into a single text column in the same way.
          final String _tmp_2 = __dataTypeConverter.fromAssetLinks(_tmpConfig.getLinks());
          if (_tmp_2 == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmp_2);
          }
          // Layout is reached through DisplayConfiguration. If either one is null, columns 14 to
          // 16 are nulled.
          final DisplayConfiguration _tmpDisplayConfiguration = _tmpConfig.getDisplayConfiguration();
          if (_tmpDisplayConfiguration != null) {
            final Layout _tmpLayout = _tmpDisplayConfiguration.getLayout();
            if (_tmpLayout != null) {
              if (_tmpLayout.getLabel() == null) {
                stmt.bindNull(14);
              } else {
                stmt.bindString(14, _tmpLayout.getLabel());
              }
              // Layout maxCount is a primitive, so it is bound as a number whenever a Layout
              // exists.
              stmt.bindLong(15, _tmpLayout.getMaxCount());
              if (_tmpLayout.getName() == null) {
                stmt.bindNull(16);
              } else {
                stmt.bindString(16, _tmpLayout.getName());
              }
            } else {
              stmt.bindNull(14);
              stmt.bindNull(15);
              stmt.bindNull(16);
            }
          } else {
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
          }
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
      }
    };
    // Insertion adapter for asset. It has 86 placeholders, and each nested object owns a fixed
    // range of them.
    this.__insertionAdapterOfAsset = new EntityInsertionAdapter<Asset>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a conflicting row is replaced as a whole rather than merged, so nested
        // objects missing here end up as NULL columns.
        return "INSERT OR REPLACE INTO `asset` (`assetId`,`assetType`,`label`,`sectionKey`,`sectionAbout`,`subType`,`category_id`,`category_name`,`category_external`,`category_canonical_path`,`category_canonical_brand`,`category_published_smh_path`,`category_published_smh_brand`,`category_published_theage_path`,`category_published_theage_brand`,`category_published_canberratimes_path`,`category_published_canberratimes_brand`,`category_published_watoday_path`,`category_published_watoday_brand`,`published`,`modified`,`firstPublished`,`lastPostPublished`,`about`,`byline`,`live`,`headline`,`secondaryTag`,`primaryTag_context`,`primaryTag_description`,`primaryTag_displayName`,`primaryTag_name`,`primaryTag_publicId`,`landscape16x9_url`,`landscape16x9_id`,`landscape16x9_fileName`,`landscape16x9_aspect`,`landscape16x9_cropWidth`,`landscape16x9_offsetX`,`landscape16x9_offsetY`,`landscape16x9_zoom`,`landscape16x9_autoCrop`,`landscape16x9_mimeType`,`landscape3x2_url`,`landscape3x2_id`,`landscape3x2_fileName`,`landscape3x2_aspect`,`landscape3x2_cropWidth`,`landscape3x2_offsetX`,`landscape3x2_offsetY`,`landscape3x2_zoom`,`landscape3x2_autoCrop`,`landscape3x2_mimeType`,`portrait2x3_url`,`portrait2x3_id`,`portrait2x3_fileName`,`portrait2x3_aspect`,`portrait2x3_cropWidth`,`portrait2x3_offsetX`,`portrait2x3_offsetY`,`portrait2x3_zoom`,`portrait2x3_autoCrop`,`portrait2x3_mimeType`,`square1x1_url`,`square1x1_id`,`square1x1_fileName`,`square1x1_aspect`,`square1x1_cropWidth`,`square1x1_offsetX`,`square1x1_offsetY`,`square1x1_zoom`,`square1x1_autoCrop`,`square1x1_mimeType`,`name`,`external`,`canonical_path`,`canonical_brand`,`published_smh_path`,`published_smh_brand`,`published_theage_path`,`published_theage_brand`,`published_canberratimes_path`,`published_canberratimes_brand`,`published_watoday_path`,`published_watoday_brand`,`authors`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Asset value) {
        // getId fills the `assetId` column. The getter name and the column name differ.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAssetType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAssetType());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        if (value.getSectionKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSectionKey());
        }
        if (value.getSectionAbout() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSectionAbout());
        }
        if (value.getSubType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubType());
        }
        // Category covers 7 to 19. Its own Urls, Canonical and Published nest inside this range,
        // mirroring the top-level urls at 75 to 85.
        final Category _tmpCategory = value.getCategory();
        if (_tmpCategory != null) {
          // Category id is a primitive and is written whenever a Category exists.
          stmt.bindLong(7, _tmpCategory.getId());
          if (_tmpCategory.getName() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpCategory.getName());
          }
          final Urls _tmpUrls = _tmpCategory.getUrls();
          if (_tmpUrls != null) {
            if (_tmpUrls.getExternal() == null) {
              stmt.bindNull(9);
            } else {
              stmt.bindString(9, _tmpUrls.getExternal());
            }
            final Canonical _tmpCanonical = _tmpUrls.getCanonical();
            if (_tmpCanonical != null) {
              if (_tmpCanonical.getPath() == null) {
                stmt.bindNull(10);
              } else {
                stmt.bindString(10, _tmpCanonical.getPath());
              }
              if (_tmpCanonical.getBrand() == null) {
                stmt.bindNull(11);
              } else {
                stmt.bindString(11, _tmpCanonical.getBrand());
              }
            } else {
              stmt.bindNull(10);
              stmt.bindNull(11);
            }
            // Published holds four Canonical entries of two columns each, in the order smh,
            // theage, canberratimes, watoday. For the category range that is 12 to 19; for the
            // top-level range it is 78 to 85.
            final Published _tmpPublished = _tmpUrls.getPublished();
            if (_tmpPublished != null) {
              final Canonical _tmpSmh = _tmpPublished.getSmh();
              if (_tmpSmh != null) {
                if (_tmpSmh.getPath() == null) {
                  stmt.bindNull(12);
                } else {
                  stmt.bindString(12, _tmpSmh.getPath());
                }
                if (_tmpSmh.getBrand() == null) {
                  stmt.bindNull(13);
                } else {
                  stmt.bindString(13, _tmpSmh.getBrand());
                }
              } else {
                stmt.bindNull(12);
                stmt.bindNull(13);
              }
              final Canonical _tmpTheage = _tmpPublished.getTheage();
              if (_tmpTheage != null) {
                if (_tmpTheage.getPath() == null) {
                  stmt.bindNull(14);
                } else {
                  stmt.bindString(14, _tmpTheage.getPath());
                }
                if (_tmpTheage.getBrand() == null) {
                  stmt.bindNull(15);
                } else {
                  stmt.bindString(15, _tmpTheage.getBrand());
                }
              } else {
                stmt.bindNull(14);
                stmt.bindNull(15);
              }
              final Canonical _tmpCanberratimes = _tmpPublished.getCanberratimes();
              if (_tmpCanberratimes != null) {
                if (_tmpCanberratimes.getPath() == null) {
                  stmt.bindNull(16);
                } else {
                  stmt.bindString(16, _tmpCanberratimes.getPath());
                }
                if (_tmpCanberratimes.getBrand() == null) {
                  stmt.bindNull(17);
                } else {
                  stmt.bindString(17, _tmpCanberratimes.getBrand());
                }
              } else {
                stmt.bindNull(16);
                stmt.bindNull(17);
              }
              final Canonical _tmpWatoday = _tmpPublished.getWatoday();
              if (_tmpWatoday != null) {
                if (_tmpWatoday.getPath() == null) {
                  stmt.bindNull(18);
                } else {
                  stmt.bindString(18, _tmpWatoday.getPath());
                }
                if (_tmpWatoday.getBrand() == null) {
                  stmt.bindNull(19);
                } else {
                  stmt.bindString(19, _tmpWatoday.getBrand());
                }
              } else {
                stmt.bindNull(18);
                stmt.bindNull(19);
              }
            } else {
              stmt.bindNull(12);
              stmt.bindNull(13);
              stmt.bindNull(14);
              stmt.bindNull(15);
              stmt.bindNull(16);
              stmt.bindNull(17);
              stmt.bindNull(18);
              stmt.bindNull(19);
            }
          } else {
            stmt.bindNull(9);
            stmt.bindNull(10);
            stmt.bindNull(11);
            stmt.bindNull(12);
            stmt.bindNull(13);
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
            stmt.bindNull(17);
            stmt.bindNull(18);
            stmt.bindNull(19);
          }
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        // Dates are converted to Long through the converter and fill 20 to 23. A missing
        // ArticleDates nulls all four.
        final ArticleDates _tmpDates = value.getDates();
        if (_tmpDates != null) {
          final Long _tmp = __dataTypeConverter.fromDateTime(_tmpDates.getPublished());
          if (_tmp == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindLong(20, _tmp);
          }
          final Long _tmp_1 = __dataTypeConverter.fromDateTime(_tmpDates.getModified());
          if (_tmp_1 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindLong(21, _tmp_1);
          }
          final Long _tmp_2 = __dataTypeConverter.fromDateTime(_tmpDates.getFirstPublished());
          if (_tmp_2 == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindLong(22, _tmp_2);
          }
          final Long _tmp_3 = __dataTypeConverter.fromDateTime(_tmpDates.getLastPostPublished());
          if (_tmp_3 == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindLong(23, _tmp_3);
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        // The field read through getAsset is the summary block that fills 24 to 27. It is not the
        // Asset itself.
        final AssetSummary _tmpAsset = value.getAsset();
        if (_tmpAsset != null) {
          if (_tmpAsset.getAbout() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpAsset.getAbout());
          }
          if (_tmpAsset.getByline() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpAsset.getByline());
          }
          // live is a nullable Boolean and keeps three states: NULL, 1 or 0. Absent is not
          // collapsed to false.
          final Integer _tmp_4;
          if (_tmpAsset.getLive() == null) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _tmpAsset.getLive() ? 1 : 0;
          }
          if (_tmp_4 == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindLong(26, _tmp_4);
          }
          // Headline is a wrapper object. Only its text is stored, in 27.
          final Headline _tmpHeadline = _tmpAsset.getHeadline();
          if (_tmpHeadline != null) {
            if (_tmpHeadline.getHeadline() == null) {
              stmt.bindNull(27);
            } else {
              stmt.bindString(27, _tmpHeadline.getHeadline());
            }
          } else {
            stmt.bindNull(27);
          }
        } else {
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
        final Tags _tmpTags = value.getTags();
        if (_tmpTags != null) {
          // Secondary tags are serialized into the single column 28. The primary tag is flattened
          // into 29 to 33.
          final String _tmp_5 = __dataTypeConverter.fromAssetTags(_tmpTags.getSecondaryTag());
          if (_tmp_5 == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmp_5);
          }
          final Tag _tmpPrimaryTag = _tmpTags.getPrimaryTag();
          if (_tmpPrimaryTag != null) {
            if (_tmpPrimaryTag.getContext() == null) {
              stmt.bindNull(29);
            } else {
              stmt.bindString(29, _tmpPrimaryTag.getContext());
            }
            if (_tmpPrimaryTag.getDescription() == null) {
              stmt.bindNull(30);
            } else {
              stmt.bindString(30, _tmpPrimaryTag.getDescription());
            }
            if (_tmpPrimaryTag.getDisplayName() == null) {
              stmt.bindNull(31);
            } else {
              stmt.bindString(31, _tmpPrimaryTag.getDisplayName());
            }
            if (_tmpPrimaryTag.getName() == null) {
              stmt.bindNull(32);
            } else {
              stmt.bindString(32, _tmpPrimaryTag.getName());
            }
            if (_tmpPrimaryTag.getPublicId() == null) {
              stmt.bindNull(33);
            } else {
              stmt.bindString(33, _tmpPrimaryTag.getPublicId());
            }
          } else {
            stmt.bindNull(29);
            stmt.bindNull(30);
            stmt.bindNull(31);
            stmt.bindNull(32);
            stmt.bindNull(33);
          }
        } else {
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
        }
        // Four image slots of 10 columns each: url, id, fileName, aspect, cropWidth, offsetX,
        // offsetY, zoom, autoCrop, mimeType. For example, landscape16x9 uses 34 to 43 and
        // square1x1 uses 64 to 73, with the other two slots between them.
        final FeaturedImages _tmpFeaturedImages = value.getFeaturedImages();
        if (_tmpFeaturedImages != null) {
          final ImageAsset _tmpLandscape16x9 = _tmpFeaturedImages.getLandscape16x9();
          if (_tmpLandscape16x9 != null) {
            if (_tmpLandscape16x9.getUrl() == null) {
              stmt.bindNull(34);
            } else {
              stmt.bindString(34, _tmpLandscape16x9.getUrl());
            }
            // A slot whose data is null still keeps its url and nulls only the nine data columns.
            final ImageAssetData _tmpData = _tmpLandscape16x9.getData();
            if (_tmpData != null) {
              if (_tmpData.getId() == null) {
                stmt.bindNull(35);
              } else {
                stmt.bindString(35, _tmpData.getId());
              }
              if (_tmpData.getFileName() == null) {
                stmt.bindNull(36);
              } else {
                stmt.bindString(36, _tmpData.getFileName());
              }
              // aspect and zoom are stored as REAL. cropWidth and the offsets are stored as
              // integers. Each is NULL when its boxed value is null.
              if (_tmpData.getAspect() == null) {
                stmt.bindNull(37);
              } else {
                stmt.bindDouble(37, _tmpData.getAspect());
              }
              if (_tmpData.getCropWidth() == null) {
                stmt.bindNull(38);
              } else {
                stmt.bindLong(38, _tmpData.getCropWidth());
              }
              if (_tmpData.getOffsetX() == null) {
                stmt.bindNull(39);
              } else {
                stmt.bindLong(39, _tmpData.getOffsetX());
              }
              if (_tmpData.getOffsetY() == null) {
                stmt.bindNull(40);
              } else {
                stmt.bindLong(40, _tmpData.getOffsetY());
              }
              if (_tmpData.getZoom() == null) {
                stmt.bindNull(41);
              } else {
                stmt.bindDouble(41, _tmpData.getZoom());
              }
              // autoCrop is a nullable Boolean stored as 1, 0 or NULL.
              final Integer _tmp_6;
              if (_tmpData.getAutoCrop() == null) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _tmpData.getAutoCrop() ? 1 : 0;
              }
              if (_tmp_6 == null) {
                stmt.bindNull(42);
              } else {
                stmt.bindLong(42, _tmp_6);
              }
              if (_tmpData.getMimeType() == null) {
                stmt.bindNull(43);
              } else {
                stmt.bindString(43, _tmpData.getMimeType());
              }
            } else {
              stmt.bindNull(35);
              stmt.bindNull(36);
              stmt.bindNull(37);
              stmt.bindNull(38);
              stmt.bindNull(39);
              stmt.bindNull(40);
              stmt.bindNull(41);
              stmt.bindNull(42);
              stmt.bindNull(43);
            }
          } else {
            stmt.bindNull(34);
            stmt.bindNull(35);
            stmt.bindNull(36);
            stmt.bindNull(37);
            stmt.bindNull(38);
            stmt.bindNull(39);
            stmt.bindNull(40);
            stmt.bindNull(41);
            stmt.bindNull(42);
            stmt.bindNull(43);
          }
          final ImageAsset _tmpLandscape3x2 = _tmpFeaturedImages.getLandscape3x2();
          if (_tmpLandscape3x2 != null) {
            if (_tmpLandscape3x2.getUrl() == null) {
              stmt.bindNull(44);
            } else {
              stmt.bindString(44, _tmpLandscape3x2.getUrl());
            }
            final ImageAssetData _tmpData_1 = _tmpLandscape3x2.getData();
            if (_tmpData_1 != null) {
              if (_tmpData_1.getId() == null) {
                stmt.bindNull(45);
              } else {
                stmt.bindString(45, _tmpData_1.getId());
              }
              if (_tmpData_1.getFileName() == null) {
                stmt.bindNull(46);
              } else {
                stmt.bindString(46, _tmpData_1.getFileName());
              }
              if (_tmpData_1.getAspect() == null) {
                stmt.bindNull(47);
              } else {
                stmt.bindDouble(47, _tmpData_1.getAspect());
              }
              if (_tmpData_1.getCropWidth() == null) {
                stmt.bindNull(48);
              } else {
                stmt.bindLong(48, _tmpData_1.getCropWidth());
              }
              if (_tmpData_1.getOffsetX() == null) {
                stmt.bindNull(49);
              } else {
                stmt.bindLong(49, _tmpData_1.getOffsetX());
              }
              if (_tmpData_1.getOffsetY() == null) {
                stmt.bindNull(50);
              } else {
                stmt.bindLong(50, _tmpData_1.getOffsetY());
              }
              if (_tmpData_1.getZoom() == null) {
                stmt.bindNull(51);
              } else {
                stmt.bindDouble(51, _tmpData_1.getZoom());
              }
              final Integer _tmp_7;
              if (_tmpData_1.getAutoCrop() == null) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _tmpData_1.getAutoCrop() ? 1 : 0;
              }
              if (_tmp_7 == null) {
                stmt.bindNull(52);
              } else {
                stmt.bindLong(52, _tmp_7);
              }
              if (_tmpData_1.getMimeType() == null) {
                stmt.bindNull(53);
              } else {
                stmt.bindString(53, _tmpData_1.getMimeType());
              }
            } else {
              stmt.bindNull(45);
              stmt.bindNull(46);
              stmt.bindNull(47);
              stmt.bindNull(48);
              stmt.bindNull(49);
              stmt.bindNull(50);
              stmt.bindNull(51);
              stmt.bindNull(52);
              stmt.bindNull(53);
            }
          } else {
            stmt.bindNull(44);
            stmt.bindNull(45);
            stmt.bindNull(46);
            stmt.bindNull(47);
            stmt.bindNull(48);
            stmt.bindNull(49);
            stmt.bindNull(50);
            stmt.bindNull(51);
            stmt.bindNull(52);
            stmt.bindNull(53);
          }
          final ImageAsset _tmpPortrait2x3 = _tmpFeaturedImages.getPortrait2x3();
          if (_tmpPortrait2x3 != null) {
            if (_tmpPortrait2x3.getUrl() == null) {
              stmt.bindNull(54);
            } else {
              stmt.bindString(54, _tmpPortrait2x3.getUrl());
            }
            final ImageAssetData _tmpData_2 = _tmpPortrait2x3.getData();
            if (_tmpData_2 != null) {
              if (_tmpData_2.getId() == null) {
                stmt.bindNull(55);
              } else {
                stmt.bindString(55, _tmpData_2.getId());
              }
              if (_tmpData_2.getFileName() == null) {
                stmt.bindNull(56);
              } else {
                stmt.bindString(56, _tmpData_2.getFileName());
              }
              if (_tmpData_2.getAspect() == null) {
                stmt.bindNull(57);
              } else {
                stmt.bindDouble(57, _tmpData_2.getAspect());
              }
              if (_tmpData_2.getCropWidth() == null) {
                stmt.bindNull(58);
              } else {
                stmt.bindLong(58, _tmpData_2.getCropWidth());
              }
              if (_tmpData_2.getOffsetX() == null) {
                stmt.bindNull(59);
              } else {
                stmt.bindLong(59, _tmpData_2.getOffsetX());
              }
              if (_tmpData_2.getOffsetY() == null) {
                stmt.bindNull(60);
              } else {
                stmt.bindLong(60, _tmpData_2.getOffsetY());
              }
              if (_tmpData_2.getZoom() == null) {
                stmt.bindNull(61);
              } else {
                stmt.bindDouble(61, _tmpData_2.getZoom());
              }
              final Integer _tmp_8;
              if (_tmpData_2.getAutoCrop() == null) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _tmpData_2.getAutoCrop() ? 1 : 0;
              }
              if (_tmp_8 == null) {
                stmt.bindNull(62);
              } else {
                stmt.bindLong(62, _tmp_8);
              }
              if (_tmpData_2.getMimeType() == null) {
                stmt.bindNull(63);
              } else {
                stmt.bindString(63, _tmpData_2.getMimeType());
              }
            } else {
              stmt.bindNull(55);
              stmt.bindNull(56);
              stmt.bindNull(57);
              stmt.bindNull(58);
              stmt.bindNull(59);
              stmt.bindNull(60);
              stmt.bindNull(61);
              stmt.bindNull(62);
              stmt.bindNull(63);
            }
          } else {
            stmt.bindNull(54);
            stmt.bindNull(55);
            stmt.bindNull(56);
            stmt.bindNull(57);
            stmt.bindNull(58);
            stmt.bindNull(59);
            stmt.bindNull(60);
            stmt.bindNull(61);
            stmt.bindNull(62);
            stmt.bindNull(63);
          }
          final ImageAsset _tmpSquare1x1 = _tmpFeaturedImages.getSquare1x1();
          if (_tmpSquare1x1 != null) {
            if (_tmpSquare1x1.getUrl() == null) {
              stmt.bindNull(64);
            } else {
              stmt.bindString(64, _tmpSquare1x1.getUrl());
            }
            final ImageAssetData _tmpData_3 = _tmpSquare1x1.getData();
            if (_tmpData_3 != null) {
              if (_tmpData_3.getId() == null) {
                stmt.bindNull(65);
              } else {
                stmt.bindString(65, _tmpData_3.getId());
              }
              if (_tmpData_3.getFileName() == null) {
                stmt.bindNull(66);
              } else {
                stmt.bindString(66, _tmpData_3.getFileName());
              }
              if (_tmpData_3.getAspect() == null) {
                stmt.bindNull(67);
              } else {
                stmt.bindDouble(67, _tmpData_3.getAspect());
              }
              if (_tmpData_3.getCropWidth() == null) {
                stmt.bindNull(68);
              } else {
                stmt.bindLong(68, _tmpData_3.getCropWidth());
              }
              if (_tmpData_3.getOffsetX() == null) {
                stmt.bindNull(69);
              } else {
                stmt.bindLong(69, _tmpData_3.getOffsetX());
              }
              if (_tmpData_3.getOffsetY() == null) {
                stmt.bindNull(70);
              } else {
                stmt.bindLong(70, _tmpData_3.getOffsetY());
              }
              if (_tmpData_3.getZoom() == null) {
                stmt.bindNull(71);
              } else {
                stmt.bindDouble(71, _tmpData_3.getZoom());
              }
              final Integer _tmp_9;
              if (_tmpData_3.getAutoCrop() == null) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _tmpData_3.getAutoCrop() ? 1 : 0;
              }
              if (_tmp_9 == null) {
                stmt.bindNull(72);
              } else {
                stmt.bindLong(72, _tmp_9);
              }
              if (_tmpData_3.getMimeType() == null) {
                stmt.bindNull(73);
              } else {
                stmt.bindString(73, _tmpData_3.getMimeType());
              }
            } else {
              stmt.bindNull(65);
              stmt.bindNull(66);
              stmt.bindNull(67);
              stmt.bindNull(68);
              stmt.bindNull(69);
              stmt.bindNull(70);
              stmt.bindNull(71);
              stmt.bindNull(72);
              stmt.bindNull(73);
            }
          } else {
            stmt.bindNull(64);
            stmt.bindNull(65);
            stmt.bindNull(66);
            stmt.bindNull(67);
            stmt.bindNull(68);
            stmt.bindNull(69);
            stmt.bindNull(70);
            stmt.bindNull(71);
            stmt.bindNull(72);
            stmt.bindNull(73);
          }
        } else {
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
          stmt.bindNull(58);
          stmt.bindNull(59);
          stmt.bindNull(60);
          stmt.bindNull(61);
          stmt.bindNull(62);
          stmt.bindNull(63);
          stmt.bindNull(64);
          stmt.bindNull(65);
          stmt.bindNull(66);
          stmt.bindNull(67);
          stmt.bindNull(68);
          stmt.bindNull(69);
          stmt.bindNull(70);
          stmt.bindNull(71);
          stmt.bindNull(72);
          stmt.bindNull(73);
        }
        // Only the sponsor name is persisted, in 74.
        final Sponsor _tmpSponsor = value.getSponsor();
        if (_tmpSponsor != null) {
          if (_tmpSponsor.getName() == null) {
            stmt.bindNull(74);
          } else {
            stmt.bindString(74, _tmpSponsor.getName());
          }
        } else {
          stmt.bindNull(74);
        }
        // Top-level urls fill 75 to 85 with the same layout as the category urls at 9 to 19.
        final Urls _tmpUrls_1 = value.getUrls();
        if (_tmpUrls_1 != null) {
          if (_tmpUrls_1.getExternal() == null) {
            stmt.bindNull(75);
          } else {
            stmt.bindString(75, _tmpUrls_1.getExternal());
          }
          final Canonical _tmpCanonical_1 = _tmpUrls_1.getCanonical();
          if (_tmpCanonical_1 != null) {
            if (_tmpCanonical_1.getPath() == null) {
              stmt.bindNull(76);
            } else {
              stmt.bindString(76, _tmpCanonical_1.getPath());
            }
            if (_tmpCanonical_1.getBrand() == null) {
              stmt.bindNull(77);
            } else {
              stmt.bindString(77, _tmpCanonical_1.getBrand());
            }
          } else {
            stmt.bindNull(76);
            stmt.bindNull(77);
          }
          final Published _tmpPublished_1 = _tmpUrls_1.getPublished();
          if (_tmpPublished_1 != null) {
            final Canonical _tmpSmh_1 = _tmpPublished_1.getSmh();
            if (_tmpSmh_1 != null) {
              if (_tmpSmh_1.getPath() == null) {
                stmt.bindNull(78);
              } else {
                stmt.bindString(78, _tmpSmh_1.getPath());
              }
              if (_tmpSmh_1.getBrand() == null) {
                stmt.bindNull(79);
              } else {
                stmt.bindString(79, _tmpSmh_1.getBrand());
              }
            } else {
              stmt.bindNull(78);
              stmt.bindNull(79);
            }
            final Canonical _tmpTheage_1 = _tmpPublished_1.getTheage();
            if (_tmpTheage_1 != null) {
              if (_tmpTheage_1.getPath() == null) {
                stmt.bindNull(80);
              } else {
                stmt.bindString(80, _tmpTheage_1.getPath());
              }
              if (_tmpTheage_1.getBrand() == null) {
                stmt.bindNull(81);
              } else {
                stmt.bindString(81, _tmpTheage_1.getBrand());
              }
            } else {
              stmt.bindNull(80);
              stmt.bindNull(81);
            }
            final Canonical _tmpCanberratimes_1 = _tmpPublished_1.getCanberratimes();
            if (_tmpCanberratimes_1 != null) {
              if (_tmpCanberratimes_1.getPath() == null) {
                stmt.bindNull(82);
              } else {
                stmt.bindString(82, _tmpCanberratimes_1.getPath());
              }
              if (_tmpCanberratimes_1.getBrand() == null) {
                stmt.bindNull(83);
              } else {
                stmt.bindString(83, _tmpCanberratimes_1.getBrand());
              }
            } else {
              stmt.bindNull(82);
              stmt.bindNull(83);
            }
            final Canonical _tmpWatoday_1 = _tmpPublished_1.getWatoday();
            if (_tmpWatoday_1 != null) {
              if (_tmpWatoday_1.getPath() == null) {
                stmt.bindNull(84);
              } else {
                stmt.bindString(84, _tmpWatoday_1.getPath());
              }
              if (_tmpWatoday_1.getBrand() == null) {
                stmt.bindNull(85);
              } else {
                stmt.bindString(85, _tmpWatoday_1.getBrand());
              }
            } else {
              stmt.bindNull(84);
              stmt.bindNull(85);
            }
          } else {
            stmt.bindNull(78);
            stmt.bindNull(79);
            stmt.bindNull(80);
            stmt.bindNull(81);
            stmt.bindNull(82);
            stmt.bindNull(83);
            stmt.bindNull(84);
            stmt.bindNull(85);
          }
        } else {
          stmt.bindNull(75);
          stmt.bindNull(76);
          stmt.bindNull(77);
          stmt.bindNull(78);
          stmt.bindNull(79);
          stmt.bindNull(80);
          stmt.bindNull(81);
          stmt.bindNull(82);
          stmt.bindNull(83);
          stmt.bindNull(84);
          stmt.bindNull(85);
        }
        // Authors are serialized by the converter into the last column, 86.
        final Participants _tmpParticipants = value.getParticipants();
        if (_tmpParticipants != null) {
          final String _tmp_10 = __dataTypeConverter.fromAssetAuthors(_tmpParticipants.getAuthors());
          if (_tmp_10 == null) {
            stmt.bindNull(86);
          } else {
            stmt.bindString(86, _tmp_10);
          }
        } else {
          stmt.bindNull(86);
        }
      }
    };
    // Deletion adapter for asset. Both key parts are needed to identify a row.
    this.__deletionAdapterOfAsset = new EntityDeletionOrUpdateAdapter<Asset>(__db) {
      @Override
      public String createQuery() {
        // `= ?` bound to NULL never matches in SQL, so an Asset with a null id or sectionKey
        // deletes nothing.
        return "DELETE FROM `asset` WHERE `assetId` = ? AND `sectionKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Asset value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSectionKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSectionKey());
        }
      }
    };
    // Deletion adapter for section_asset. It matches on key alone and does not touch any asset
    // rows.
    this.__deletionAdapterOfSectionAsset = new EntityDeletionOrUpdateAdapter<SectionAsset>(__db) {
      @Override
      public String createQuery() {
        // A null key matches no row, because `key = NULL` is never true.
        return "DELETE FROM `section_asset` WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SectionAsset value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
      }
    };
    // Update adapter for section_asset. It rewrites all 16 columns of the row whose key matches.
    this.__updateAdapterOfSectionAsset = new EntityDeletionOrUpdateAdapter<SectionAsset>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint conflict aborts this statement and raises an error instead of
        // replacing rows. If no row has this key, nothing is changed.
        return "UPDATE OR ABORT `section_asset` SET `description` = ?,`key` = ?,`maxCount` = ?,`sectionGroup` = ?,`sectionOrder` = ?,`contentUnitGroupName` = ?,`endCursor` = ?,`hasNextPage` = ?,`config_headingOptions` = ?,`config_heading` = ?,`config_headingLink` = ?,`config_sponsor` = ?,`config_links` = ?,`config_label` = ?,`config_maxCount` = ?,`config_name` = ? WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SectionAsset value) {
        if (value.getDescription() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDescription());
        }
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        stmt.bindLong(3, value.getMaxCount());
        if (value.getSectionGroup() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSectionGroup());
        }
        stmt.bindLong(5, value.getSectionOrder());
        if (value.getContentUnitGroupName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContentUnitGroupName());
        }
        final PageInfo _tmpPageInfo = value.getPageInfo();
        if (_tmpPageInfo != null) {
          if (_tmpPageInfo.getEndCursor() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpPageInfo.getEndCursor());
          }
          final int _tmp = _tmpPageInfo.getHasNextPage() ? 1 : 0;
          stmt.bindLong(8, _tmp);
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        final Config _tmpConfig = value.getConfig();
        if (_tmpConfig != null) {
          final String _tmp_1 = __dataTypeConverter.fromHeadingOptions(_tmpConfig.getHeadingOptions());
          if (_tmp_1 == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmp_1);
          }
          if (_tmpConfig.getHeading() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpConfig.getHeading());
          }
          if (_tmpConfig.getHeadingLink() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpConfig.getHeadingLink());
          }
          if (_tmpConfig.getSponsor() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpConfig.getSponsor());
          }
          final String _tmp_2 = __dataTypeConverter.fromAssetLinks(_tmpConfig.getLinks());
          if (_tmp_2 == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmp_2);
          }
          final DisplayConfiguration _tmpDisplayConfiguration = _tmpConfig.getDisplayConfiguration();
          if (_tmpDisplayConfiguration != null) {
            final Layout _tmpLayout = _tmpDisplayConfiguration.getLayout();
            if (_tmpLayout != null) {
              if (_tmpLayout.getLabel() == null) {
                stmt.bindNull(14);
              } else {
                stmt.bindString(14, _tmpLayout.getLabel());
              }
              stmt.bindLong(15, _tmpLayout.getMaxCount());
              if (_tmpLayout.getName() == null) {
                stmt.bindNull(16);
              } else {
                stmt.bindString(16, _tmpLayout.getName());
              }
            } else {
              stmt.bindNull(14);
              stmt.bindNull(15);
              stmt.bindNull(16);
            }
          } else {
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
          }
        } else {
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        // The WHERE key comes from the same object as the SET key, so the key column is rewritten
        // to the value it already has.
        if (value.getKey() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getKey());
        }
      }
    };
    // Update adapter for asset. It sets all 86 columns and matches the row on assetId plus
    // sectionKey at 87 and 88.
    this.__updateAdapterOfAsset = new EntityDeletionOrUpdateAdapter<Asset>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint conflict fails the update instead of replacing other rows. An
        // unmatched id and key pair changes nothing.
        return "UPDATE OR ABORT `asset` SET `assetId` = ?,`assetType` = ?,`label` = ?,`sectionKey` = ?,`sectionAbout` = ?,`subType` = ?,`category_id` = ?,`category_name` = ?,`category_external` = ?,`category_canonical_path` = ?,`category_canonical_brand` = ?,`category_published_smh_path` = ?,`category_published_smh_brand` = ?,`category_published_theage_path` = ?,`category_published_theage_brand` = ?,`category_published_canberratimes_path` = ?,`category_published_canberratimes_brand` = ?,`category_published_watoday_path` = ?,`category_published_watoday_brand` = ?,`published` = ?,`modified` = ?,`firstPublished` = ?,`lastPostPublished` = ?,`about` = ?,`byline` = ?,`live` = ?,`headline` = ?,`secondaryTag` = ?,`primaryTag_context` = ?,`primaryTag_description` = ?,`primaryTag_displayName` = ?,`primaryTag_name` = ?,`primaryTag_publicId` = ?,`landscape16x9_url` = ?,`landscape16x9_id` = ?,`landscape16x9_fileName` = ?,`landscape16x9_aspect` = ?,`landscape16x9_cropWidth` = ?,`landscape16x9_offsetX` = ?,`landscape16x9_offsetY` = ?,`landscape16x9_zoom` = ?,`landscape16x9_autoCrop` = ?,`landscape16x9_mimeType` = ?,`landscape3x2_url` = ?,`landscape3x2_id` = ?,`landscape3x2_fileName` = ?,`landscape3x2_aspect` = ?,`landscape3x2_cropWidth` = ?,`landscape3x2_offsetX` = ?,`landscape3x2_offsetY` = ?,`landscape3x2_zoom` = ?,`landscape3x2_autoCrop` = ?,`landscape3x2_mimeType` = ?,`portrait2x3_url` = ?,`portrait2x3_id` = ?,`portrait2x3_fileName` = ?,`portrait2x3_aspect` = ?,`portrait2x3_cropWidth` = ?,`portrait2x3_offsetX` = ?,`portrait2x3_offsetY` = ?,`portrait2x3_zoom` = ?,`portrait2x3_autoCrop` = ?,`portrait2x3_mimeType` = ?,`square1x1_url` = ?,`square1x1_id` = ?,`square1x1_fileName` = ?,`square1x1_aspect` = ?,`square1x1_cropWidth` = ?,`square1x1_offsetX` = ?,`square1x1_offsetY` = ?,`square1x1_zoom` = ?,`square1x1_autoCrop` = ?,`square1x1_mimeType` = ?,`name` = ?,`external` = ?,`canonical_path` = ?,`canonical_brand` = ?,`published_smh_path` = ?,`published_smh_brand` = ?,`published_theage_path` = ?,`published_theage_brand` = ?,`published_canberratimes_path` = ?,`published_canberratimes_brand` = ?,`published_watoday_path` = ?,`published_watoday_brand` = ?,`authors` = ? WHERE `assetId` = ? AND `sectionKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Asset value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getAssetType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAssetType());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        if (value.getSectionKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSectionKey());
        }
        if (value.getSectionAbout() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSectionAbout());
        }
        if (value.getSubType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubType());
        }
        final Category _tmpCategory = value.getCategory();
        if (_tmpCategory != null) {
          stmt.bindLong(7, _tmpCategory.getId());
          if (_tmpCategory.getName() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpCategory.getName());
          }
          final Urls _tmpUrls = _tmpCategory.getUrls();
          if (_tmpUrls != null) {
            if (_tmpUrls.getExternal() == null) {
              stmt.bindNull(9);
            } else {
              stmt.bindString(9, _tmpUrls.getExternal());
            }
            final Canonical _tmpCanonical = _tmpUrls.getCanonical();
            if (_tmpCanonical != null ) {
              if (_tmpCanonical.getPath() == null) {
                stmt.bindNull(10);
              } else {
                stmt.bindString(10, _tmpCanonical.getPath());
              }
              if (_tmpCanonical.getBrand() == null) {
                stmt.bindNull(11);
              } else {
                stmt.bindString(11, _tmpCanonical.getBrand());
              }
            } else {
              stmt.bindNull(10);
              stmt.bindNull(11);
            }
            final Published _tmpPublished = _tmpUrls.getPublished();
            if (_tmpPublished != null) {
              final Canonical _tmpSmh = _tmpPublished.getSmh();
              if (_tmpSmh != null) {
                if (_tmpSmh.getPath() == null) {
                  stmt.bindNull(12);
                } else {
                  stmt.bindString(12, _tmpSmh.getPath());
                }
                if (_tmpSmh.getBrand() == null) {
                  stmt.bindNull(13);
                } else {
                  stmt.bindString(13, _tmpSmh.getBrand());
                }
              } else {
                stmt.bindNull(12);
                stmt.bindNull(13);
              }
              final Canonical _tmpTheage = _tmpPublished.getTheage();
              if (_tmpTheage != null) {
                if (_tmpTheage.getPath() == null) {
                  stmt.bindNull(14);
                } else {
                  stmt.bindString(14, _tmpTheage.getPath());
                }
                if (_tmpTheage.getBrand() == null) {
                  stmt.bindNull(15);
                } else {
                  stmt.bindString(15, _tmpTheage.getBrand());
                }
              } else {
                stmt.bindNull(14);
                stmt.bindNull(15);
              }
              final Canonical _tmpCanberratimes = _tmpPublished.getCanberratimes();
              if (_tmpCanberratimes != null) {
                if (_tmpCanberratimes.getPath() == null) {
                  stmt.bindNull(16);
                } else {
                  stmt.bindString(16, _tmpCanberratimes.getPath());
                }
                if (_tmpCanberratimes.getBrand() == null) {
                  stmt.bindNull(17);
                } else {
                  stmt.bindString(17, _tmpCanberratimes.getBrand());
                }
              } else {
                stmt.bindNull(16);
                stmt.bindNull(17);
              }
              final Canonical _tmpWatoday = _tmpPublished.getWatoday();
              if (_tmpWatoday != null) {
                if (_tmpWatoday.getPath() == null) {
                  stmt.bindNull(18);
                } else {
                  stmt.bindString(18, _tmpWatoday.getPath());
                }
                if (_tmpWatoday.getBrand() == null) {
                  stmt.bindNull(19);
                } else {
                  stmt.bindString(19, _tmpWatoday.getBrand());
                }
              } else {
                stmt.bindNull(18);
                stmt.bindNull(19);
              }
            } else {
              stmt.bindNull(12);
              stmt.bindNull(13);
              stmt.bindNull(14);
              stmt.bindNull(15);
              stmt.bindNull(16);
              stmt.bindNull(17);
              stmt.bindNull(18);
              stmt.bindNull(19);
            }
          } else {
            stmt.bindNull(9);
            stmt.bindNull(10);
            stmt.bindNull(11);
            stmt.bindNull(12);
            stmt.bindNull(13);
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
            stmt.bindNull(17);
            stmt.bindNull(18);
            stmt.bindNull(19);
          }
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        final ArticleDates _tmpDates = value.getDates();
        if (_tmpDates != null) {
          final Long _tmp = __dataTypeConverter.fromDateTime(_tmpDates.getPublished());
          if (_tmp == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindLong(20, _tmp);
          }
          final Long _tmp_1 = __dataTypeConverter.fromDateTime(_tmpDates.getModified());
          if (_tmp_1 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindLong(21, _tmp_1);
          }
          final Long _tmp_2 = __dataTypeConverter.fromDateTime(_tmpDates.getFirstPublished());
          if (_tmp_2 == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindLong(22, _tmp_2);
          }
          final Long _tmp_3 = __dataTypeConverter.fromDateTime(_tmpDates.getLastPostPublished());
          if (_tmp_3 == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindLong(23, _tmp_3);
          }
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        final AssetSummary _tmpAsset = value.getAsset();
        if (_tmpAsset != null) {
          if (_tmpAsset.getAbout() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpAsset.getAbout());
          }
          if (_tmpAsset.getByline() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpAsset.getByline());
          }
          final Integer _tmp_4;
          if (_tmpAsset.getLive() == null) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _tmpAsset.getLive() ? 1 : 0;
          }
          if (_tmp_4 == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindLong(26, _tmp_4);
          }
          final Headline _tmpHeadline = _tmpAsset.getHeadline();
          if (_tmpHeadline != null) {
            if (_tmpHeadline.getHeadline() == null) {
              stmt.bindNull(27);
            } else {
              stmt.bindString(27, _tmpHeadline.getHeadline());
            }
          } else {
            stmt.bindNull(27);
          }
        } else {
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
        final Tags _tmpTags = value.getTags();
        if (_tmpTags != null) {
          final String _tmp_5 = __dataTypeConverter.fromAssetTags(_tmpTags.getSecondaryTag());
          if (_tmp_5 == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmp_5);
          }
          final Tag _tmpPrimaryTag = _tmpTags.getPrimaryTag();
          if (_tmpPrimaryTag != null) {
            if (_tmpPrimaryTag.getContext() == null) {
              stmt.bindNull(29);
            } else {
              stmt.bindString(29, _tmpPrimaryTag.getContext());
            }
            if (_tmpPrimaryTag.getDescription() == null) {
              stmt.bindNull(30);
            } else {
              stmt.bindString(30, _tmpPrimaryTag.getDescription());
            }
            if (_tmpPrimaryTag.getDisplayName() == null) {
              stmt.bindNull(31);
            } else {
              stmt.bindString(31, _tmpPrimaryTag.getDisplayName());
            }
            if (_tmpPrimaryTag.getName() == null) {
              stmt.bindNull(32);
            } else {
              stmt.bindString(32, _tmpPrimaryTag.getName());
            }
            if (_tmpPrimaryTag.getPublicId() == null) {
              stmt.bindNull(33);
            } else {
              stmt.bindString(33, _tmpPrimaryTag.getPublicId());
            }
          } else {
            stmt.bindNull(29);
            stmt.bindNull(30);
            stmt.bindNull(31);
            stmt.bindNull(32);
            stmt.bindNull(33);
          }
        } else {
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
        }
        final FeaturedImages _tmpFeaturedImages = value.getFeaturedImages();
        if (_tmpFeaturedImages != null) {
          final ImageAsset _tmpLandscape16x9 = _tmpFeaturedImages.getLandscape16x9();
          if (_tmpLandscape16x9 != null) {
            if (_tmpLandscape16x9.getUrl() == null) {
              stmt.bindNull(34);
            } else {
              stmt.bindString(34, _tmpLandscape16x9.getUrl());
            }
            final ImageAssetData _tmpData = _tmpLandscape16x9.getData();
            if (_tmpData != null) {
              if (_tmpData.getId() == null) {
                stmt.bindNull(35);
              } else {
                stmt.bindString(35, _tmpData.getId());
              }
              if (_tmpData.getFileName() == null) {
                stmt.bindNull(36);
              } else {
                stmt.bindString(36, _tmpData.getFileName());
              }
              if (_tmpData.getAspect() == null) {
                stmt.bindNull(37);
              } else {
                stmt.bindDouble(37, _tmpData.getAspect());
              }
              if (_tmpData.getCropWidth() == null) {
                stmt.bindNull(38);
              } else {
                stmt.bindLong(38, _tmpData.getCropWidth());
              }
              if (_tmpData.getOffsetX() == null) {
                stmt.bindNull(39);
              } else {
                stmt.bindLong(39, _tmpData.getOffsetX());
              }
              if (_tmpData.getOffsetY() == null) {
                stmt.bindNull(40);
              } else {
                stmt.bindLong(40, _tmpData.getOffsetY());
              }
              if (_tmpData.getZoom() == null) {
                stmt.bindNull(41);
              } else {
                stmt.bindDouble(41, _tmpData.getZoom());
              }
              final Integer _tmp_6;
              if (_tmpData.getAutoCrop() == null) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _tmpData.getAutoCrop() ? 1 : 0;
              }
              if (_tmp_6 == null) {
                stmt.bindNull(42);
              } else {
                stmt.bindLong(42, _tmp_6);
              }
              if (_tmpData.getMimeType() == null) {
                stmt.bindNull(43);
              } else {
                stmt.bindString(43, _tmpData.getMimeType());
              }
            } else {
              stmt.bindNull(35);
              stmt.bindNull(36);
              stmt.bindNull(37);
              stmt.bindNull(38);
              stmt.bindNull(39);
              stmt.bindNull(40);
              stmt.bindNull(41);
              stmt.bindNull(42);
              stmt.bindNull(43);
            }
          } else {
            stmt.bindNull(34);
            stmt.bindNull(35);
            stmt.bindNull(36);
            stmt.bindNull(37);
            stmt.bindNull(38);
            stmt.bindNull(39);
            stmt.bindNull(40);
            stmt.bindNull(41);
            stmt.bindNull(42);
            stmt.bindNull(43);
          }
          final ImageAsset _tmpLandscape3x2 = _tmpFeaturedImages.getLandscape3x2();
          if (_tmpLandscape3x2 != null) {
            if (_tmpLandscape3x2.getUrl() == null) {
              stmt.bindNull(44);
            } else {
              stmt.bindString(44, _tmpLandscape3x2.getUrl());
            }
            final ImageAssetData _tmpData_1 = _tmpLandscape3x2.getData();
            if (_tmpData_1 != null) {
              if (_tmpData_1.getId() == null) {
                stmt.bindNull(45);
              } else {
                stmt.bindString(45, _tmpData_1.getId());
              }
              if (_tmpData_1.getFileName() == null) {
                stmt.bindNull(46);
              } else {
                stmt.bindString(46, _tmpData_1.getFileName());
              }
              if (_tmpData_1.getAspect() == null) {
                stmt.bindNull(47);
              } else {
                stmt.bindDouble(47, _tmpData_1.getAspect());
              }
              if (_tmpData_1.getCropWidth() == null) {
                stmt.bindNull(48);
              } else {
                stmt.bindLong(48, _tmpData_1.getCropWidth());
              }
              if (_tmpData_1.getOffsetX() == null) {
                stmt.bindNull(49);
              } else {
                stmt.bindLong(49, _tmpData_1.getOffsetX());
              }
              if (_tmpData_1.getOffsetY() == null) {
                stmt.bindNull(50);
              } else {
                stmt.bindLong(50, _tmpData_1.getOffsetY());
              }
              if (_tmpData_1.getZoom() == null) {
                stmt.bindNull(51);
              } else {
                stmt.bindDouble(51, _tmpData_1.getZoom());
              }
              final Integer _tmp_7;
              if (_tmpData_1.getAutoCrop() == null) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _tmpData_1.getAutoCrop() ? 1 : 0;
              }
              if (_tmp_7 == null) {
                stmt.bindNull(52);
              } else {
                stmt.bindLong(52, _tmp_7);
              }
              if (_tmpData_1.getMimeType() == null) {
                stmt.bindNull(53);
              } else {
                stmt.bindString(53, _tmpData_1.getMimeType());
              }
            } else {
              stmt.bindNull(45);
              stmt.bindNull(46);
              stmt.bindNull(47);
              stmt.bindNull(48);
              stmt.bindNull(49);
              stmt.bindNull(50);
              stmt.bindNull(51);
              stmt.bindNull(52);
              stmt.bindNull(53);
            }
          } else {
            stmt.bindNull(44);
            stmt.bindNull(45);
            stmt.bindNull(46);
            stmt.bindNull(47);
            stmt.bindNull(48);
            stmt.bindNull(49);
            stmt.bindNull(50);
            stmt.bindNull(51);
            stmt.bindNull(52);
            stmt.bindNull(53);
          }
          final ImageAsset _tmpPortrait2x3 = _tmpFeaturedImages.getPortrait2x3();
          if (_tmpPortrait2x3 != null) {
            if (_tmpPortrait2x3.getUrl() == null) {
              stmt.bindNull(54);
            } else {
              stmt.bindString(54, _tmpPortrait2x3.getUrl());
            }
            final ImageAssetData _tmpData_2 = _tmpPortrait2x3.getData();
            if (_tmpData_2 != null) {
              if (_tmpData_2.getId() == null) {
                stmt.bindNull(55);
              } else {
                stmt.bindString(55, _tmpData_2.getId());
              }
              if (_tmpData_2.getFileName() == null) {
                stmt.bindNull(56);
              } else {
                stmt.bindString(56, _tmpData_2.getFileName());
              }
              if (_tmpData_2.getAspect() == null) {
                stmt.bindNull(57);
              } else {
                stmt.bindDouble(57, _tmpData_2.getAspect());
              }
              if (_tmpData_2.getCropWidth() == null) {
                stmt.bindNull(58);
              } else {
                stmt.bindLong(58, _tmpData_2.getCropWidth());
              }
              if (_tmpData_2.getOffsetX() == null) {
                stmt.bindNull(59);
              } else {
                stmt.bindLong(59, _tmpData_2.getOffsetX());
              }
              if (_tmpData_2.getOffsetY() == null) {
                stmt.bindNull(60);
              } else {
                stmt.bindLong(60, _tmpData_2.getOffsetY());
              }
              if (_tmpData_2.getZoom() == null) {
                stmt.bindNull(61);
              } else {
                stmt.bindDouble(61, _tmpData_2.getZoom());
              }
              final Integer _tmp_8;
              if (_tmpData_2.getAutoCrop() == null) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _tmpData_2.getAutoCrop() ? 1 : 0;
              }
              if (_tmp_8 == null) {
                stmt.bindNull(62);
              } else {
                stmt.bindLong(62, _tmp_8);
              }
              if (_tmpData_2.getMimeType() == null) {
                stmt.bindNull(63);
              } else {
                stmt.bindString(63, _tmpData_2.getMimeType());
              }
            } else {
              stmt.bindNull(55);
              stmt.bindNull(56);
              stmt.bindNull(57);
              stmt.bindNull(58);
              stmt.bindNull(59);
              stmt.bindNull(60);
              stmt.bindNull(61);
              stmt.bindNull(62);
              stmt.bindNull(63);
            }
          } else {
            stmt.bindNull(54);
            stmt.bindNull(55);
            stmt.bindNull(56);
            stmt.bindNull(57);
            stmt.bindNull(58);
            stmt.bindNull(59);
            stmt.bindNull(60);
            stmt.bindNull(61);
            stmt.bindNull(62);
            stmt.bindNull(63);
          }
          final ImageAsset _tmpSquare1x1 = _tmpFeaturedImages.getSquare1x1();
          if (_tmpSquare1x1 != null) {
            if (_tmpSquare1x1.getUrl() == null) {
              stmt.bindNull(64);
            } else {
              stmt.bindString(64, _tmpSquare1x1.getUrl());
            }
            final ImageAssetData _tmpData_3 = _tmpSquare1x1.getData();
            if (_tmpData_3 != null) {
              if (_tmpData_3.getId() == null) {
                stmt.bindNull(65);
              } else {
                stmt.bindString(65, _tmpData_3.getId());
              }
              if (_tmpData_3.getFileName() == null) {
                stmt.bindNull(66);
              } else {
                stmt.bindString(66, _tmpData_3.getFileName());
              }
              if (_tmpData_3.getAspect() == null) {
                stmt.bindNull(67);
              } else {
                stmt.bindDouble(67, _tmpData_3.getAspect());
              }
              if (_tmpData_3.getCropWidth() == null) {
                stmt.bindNull(68);
              } else {
                stmt.bindLong(68, _tmpData_3.getCropWidth());
              }
              if (_tmpData_3.getOffsetX() == null) {
                stmt.bindNull(69);
              } else {
                stmt.bindLong(69, _tmpData_3.getOffsetX());
              }
              if (_tmpData_3.getOffsetY() == null) {
                stmt.bindNull(70);
              } else {
                stmt.bindLong(70, _tmpData_3.getOffsetY());
              }
              if (_tmpData_3.getZoom() == null) {
                stmt.bindNull(71);
              } else {
                stmt.bindDouble(71, _tmpData_3.getZoom());
              }
              final Integer _tmp_9;
              if (_tmpData_3.getAutoCrop() == null) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _tmpData_3.getAutoCrop() ? 1 : 0;
              }
              if (_tmp_9 == null) {
                stmt.bindNull(72);
              } else {
                stmt.bindLong(72, _tmp_9);
              }
              if (_tmpData_3.getMimeType() == null) {
                stmt.bindNull(73);
              } else {
                stmt.bindString(73, _tmpData_3.getMimeType());
              }
            } else {
              stmt.bindNull(65);
              stmt.bindNull(66);
              stmt.bindNull(67);
              stmt.bindNull(68);
              stmt.bindNull(69);
              stmt.bindNull(70);
              stmt.bindNull(71);
              stmt.bindNull(72);
              stmt.bindNull(73);
            }
          } else {
            stmt.bindNull(64);
            stmt.bindNull(65);
            stmt.bindNull(66);
            stmt.bindNull(67);
            stmt.bindNull(68);
            stmt.bindNull(69);
            stmt.bindNull(70);
            stmt.bindNull(71);
            stmt.bindNull(72);
            stmt.bindNull(73);
          }
        } else {
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
          stmt.bindNull(58);
          stmt.bindNull(59);
          stmt.bindNull(60);
          stmt.bindNull(61);
          stmt.bindNull(62);
          stmt.bindNull(63);
          stmt.bindNull(64);
          stmt.bindNull(65);
          stmt.bindNull(66);
          stmt.bindNull(67);
          stmt.bindNull(68);
          stmt.bindNull(69);
          stmt.bindNull(70);
          stmt.bindNull(71);
          stmt.bindNull(72);
          stmt.bindNull(73);
        }
        final Sponsor _tmpSponsor = value.getSponsor();
        if (_tmpSponsor != null) {
          if (_tmpSponsor.getName() == null) {
            stmt.bindNull(74);
          } else {
            stmt.bindString(74, _tmpSponsor.getName());
          }
        } else {
          stmt.bindNull(74);
        }
        final Urls _tmpUrls_1 = value.getUrls();
        if (_tmpUrls_1 != null) {
          if (_tmpUrls_1.getExternal() == null) {
            stmt.bindNull(75);
          } else {
            stmt.bindString(75, _tmpUrls_1.getExternal());
          }
          final Canonical _tmpCanonical_1 = _tmpUrls_1.getCanonical();
          if (_tmpCanonical_1 != null) {
            if (_tmpCanonical_1.getPath() == null) {
              stmt.bindNull(76);
            } else {
              stmt.bindString(76, _tmpCanonical_1.getPath());
            }
            if (_tmpCanonical_1.getBrand() == null) {
              stmt.bindNull(77);
            } else {
              stmt.bindString(77, _tmpCanonical_1.getBrand());
            }
          } else {
            stmt.bindNull(76);
            stmt.bindNull(77);
          }
          final Published _tmpPublished_1 = _tmpUrls_1.getPublished();
          if (_tmpPublished_1 != null) {
            final Canonical _tmpSmh_1 = _tmpPublished_1.getSmh();
            if (_tmpSmh_1 != null) {
              if (_tmpSmh_1.getPath() == null) {
                stmt.bindNull(78);
              } else {
                stmt.bindString(78, _tmpSmh_1.getPath());
              }
              if (_tmpSmh_1.getBrand() == null) {
                stmt.bindNull(79);
              } else {
                stmt.bindString(79, _tmpSmh_1.getBrand());
              }
            } else {
              stmt.bindNull(78);
              stmt.bindNull(79);
            }
            final Canonical _tmpTheage_1 = _tmpPublished_1.getTheage();
            if (_tmpTheage_1 != null) {
              if (_tmpTheage_1.getPath() == null) {
                stmt.bindNull(80);
              } else {
                stmt.bindString(80, _tmpTheage_1.getPath());
              }
              if (_tmpTheage_1.getBrand() == null) {
                stmt.bindNull(81);
              } else {
                stmt.bindString(81, _tmpTheage_1.getBrand());
              }
            } else {
              stmt.bindNull(80);
              stmt.bindNull(81);
            }
            final Canonical _tmpCanberratimes_1 = _tmpPublished_1.getCanberratimes();
            if (_tmpCanberratimes_1 != null) {
              if (_tmpCanberratimes_1.getPath() == null) {
                stmt.bindNull(82);
              } else {
                stmt.bindString(82, _tmpCanberratimes_1.getPath());
              }
              if (_tmpCanberratimes_1.getBrand() == null) {
                stmt.bindNull(83);
              } else {
                stmt.bindString(83, _tmpCanberratimes_1.getBrand());
              }
            } else {
              stmt.bindNull(82);
              stmt.bindNull(83);
            }
            final Canonical _tmpWatoday_1 = _tmpPublished_1.getWatoday();
            if (_tmpWatoday_1 != null) {
              if (_tmpWatoday_1.getPath() == null) {
                stmt.bindNull(84);
              } else {
                stmt.bindString(84, _tmpWatoday_1.getPath());
              }
              if (_tmpWatoday_1.getBrand() == null) {
                stmt.bindNull(85);
              } else {
                stmt.bindString(85, _tmpWatoday_1.getBrand());
              }
            } else {
              stmt.bindNull(84);
              stmt.bindNull(85);
            }
          } else {
            stmt.bindNull(78);
            stmt.bindNull(79);
            stmt.bindNull(80);
            stmt.bindNull(81);
            stmt.bindNull(82);
            stmt.bindNull(83);
            stmt.bindNull(84);
            stmt.bindNull(85);
          }
        } else {
          stmt.bindNull(75);
          stmt.bindNull(76);
          stmt.bindNull(77);
          stmt.bindNull(78);
          stmt.bindNull(79);
          stmt.bindNull(80);
          stmt.bindNull(81);
          stmt.bindNull(82);
          stmt.bindNull(83);
          stmt.bindNull(84);
          stmt.bindNull(85);
        }
        final Participants _tmpParticipants = value.getParticipants();
        if (_tmpParticipants != null) {
          final String _tmp_10 = __dataTypeConverter.fromAssetAuthors(_tmpParticipants.getAuthors());
          if (_tmp_10 == null) {
            stmt.bindNull(86);
          } else {
            stmt.bindString(86, _tmp_10);
          }
        } else {
          stmt.bindNull(86);
        }
        // The WHERE values are read from the object being written. Because of this, an asset
        // cannot be moved to a different id or section through this adapter.
        if (value.getId() == null) {
          stmt.bindNull(87);
        } else {
          stmt.bindString(87, value.getId());
        }
        if (value.getSectionKey() == null) {
          stmt.bindNull(88);
        } else {
          stmt.bindString(88, value.getSectionKey());
        }
      }
    };
    // Removes every section_asset row. The asset table is left untouched.
    this.__preparedStmtOfDeleteAllSectionAssets = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM section_asset";
        return _query;
      }
    };
    // Removes every asset under one section key. A null argument matches nothing.
    this.__preparedStmtOfDeleteAssetsBySectionKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM asset WHERE sectionKey=?";
        return _query;
      }
    };
    // Argument order is sectionKey first, then assetId. Callers must bind in this order, which
    // differs from the deletion adapter.
    this.__preparedStmtOfDeleteAssetByAssetId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM asset WHERE sectionKey=? AND assetId=?";
        return _query;
      }
    };
  }


  // Loads the asset rows whose sectionKey is one of the map's keys and appends each row to the
  // list stored under that key. The map both supplies the keys and receives the results.
  private void __fetchRelationshipassetAsuicomponentsModelAsset(
      ArrayMap<String, ArrayList<Asset>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to bind, and an empty IN () list would not be valid SQL, so
    // the method returns before building a query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Splits the key set into batches of at most 999 keys, because each key becomes one bound "?"
    // in the IN clause and the statement cannot take more bind parameters than the database
    // allows. With 2,500 keys this recurses three times, on 999, 999 and 502 keys.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // recursively fetch 999 keys at a time
      ArrayMap<String, ArrayList<Asset>> _tmpInnerMap = new ArrayMap<String, ArrayList<Asset>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Copies entries by position in the map. The key-and-list pairs move into the batch map
        // unchanged, so results written by the recursive call still land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _tmpIndex++;
        _mapIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipassetAsuicomponentsModelAsset(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Asset>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial batch. It runs only when the key count is not an exact multiple of
      // 999.
      if (_tmpIndex > 0) {
        __fetchRelationshipassetAsuicomponentsModelAsset(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `assetId`,`assetType`,`label`,`sectionKey`,`sectionAbout`,`subType`,`category_id`,`category_name`,`category_external`,`category_canonical_path`,`category_canonical_brand`,`category_published_smh_path`,`category_published_smh_brand`,`category_published_theage_path`,`category_published_theage_brand`,`category_published_canberratimes_path`,`category_published_canberratimes_brand`,`category_published_watoday_path`,`category_published_watoday_brand`,`published`,`modified`,`firstPublished`,`lastPostPublished`,`about`,`byline`,`live`,`headline`,`secondaryTag`,`primaryTag_context`,`primaryTag_description`,`primaryTag_displayName`,`primaryTag_name`,`primaryTag_publicId`,`landscape16x9_url`,`landscape16x9_id`,`landscape16x9_fileName`,`landscape16x9_aspect`,`landscape16x9_cropWidth`,`landscape16x9_offsetX`,`landscape16x9_offsetY`,`landscape16x9_zoom`,`landscape16x9_autoCrop`,`landscape16x9_mimeType`,`landscape3x2_url`,`landscape3x2_id`,`landscape3x2_fileName`,`landscape3x2_aspect`,`landscape3x2_cropWidth`,`landscape3x2_offsetX`,`landscape3x2_offsetY`,`landscape3x2_zoom`,`landscape3x2_autoCrop`,`landscape3x2_mimeType`,`portrait2x3_url`,`portrait2x3_id`,`portrait2x3_fileName`,`portrait2x3_aspect`,`portrait2x3_cropWidth`,`portrait2x3_offsetX`,`portrait2x3_offsetY`,`portrait2x3_zoom`,`portrait2x3_autoCrop`,`portrait2x3_mimeType`,`square1x1_url`,`square1x1_id`,`square1x1_fileName`,`square1x1_aspect`,`square1x1_cropWidth`,`square1x1_offsetX`,`square1x1_offsetY`,`square1x1_zoom`,`square1x1_autoCrop`,`square1x1_mimeType`,`name`,`external`,`canonical_path`,`canonical_brand`,`published_smh_path`,`published_smh_brand`,`published_theage_path`,`published_theage_brand`,`published_canberratimes_path`,`published_canberratimes_brand`,`published_watoday_path`,`published_watoday_brand`,`authors` FROM `asset` WHERE `sectionKey` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one "?" per key, joined by commas. For three keys the clause becomes IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per key, and no other parameters appear in the statement.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind positions start at 1, not 0.
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      // A null key is bound as SQL NULL. An IN comparison never matches NULL, so that entry
      // receives no rows.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Runs the query outside a cancellation scope, and the cursor is not copied. It must be closed
    // in the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sectionKey");
      // If the cursor has no sectionKey column, rows cannot be matched back to map entries, so the
      // method returns and every list in the map stays as the caller passed it. The finally block
      // still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions are fixed offsets into the SELECT column list above, counted from 0.
      // Adding, removing or reordering a column in the SQL string shifts every index after it. For
      // example, authors is the 86th column, so it sits at 85.
      final int _cursorIndexOfAssetId = 0;
      final int _cursorIndexOfAssetType = 1;
      final int _cursorIndexOfLabel = 2;
      final int _cursorIndexOfSectionKey = 3;
      final int _cursorIndexOfSectionAbout = 4;
      final int _cursorIndexOfSubType = 5;
      final int _cursorIndexOfId = 6;
      final int _cursorIndexOfName = 7;
      final int _cursorIndexOfExternal = 8;
      final int _cursorIndexOfPath = 9;
      final int _cursorIndexOfBrand = 10;
      final int _cursorIndexOfPath_1 = 11;
      final int _cursorIndexOfBrand_1 = 12;
      final int _cursorIndexOfPath_2 = 13;
      final int _cursorIndexOfBrand_2 = 14;
      final int _cursorIndexOfPath_3 = 15;
      final int _cursorIndexOfBrand_3 = 16;
      final int _cursorIndexOfPath_4 = 17;
      final int _cursorIndexOfBrand_4 = 18;
      final int _cursorIndexOfPublished = 19;
      final int _cursorIndexOfModified = 20;
      final int _cursorIndexOfFirstPublished = 21;
      final int _cursorIndexOfLastPostPublished = 22;
      final int _cursorIndexOfAbout = 23;
      final int _cursorIndexOfByline = 24;
      final int _cursorIndexOfLive = 25;
      final int _cursorIndexOfHeadline = 26;
      final int _cursorIndexOfSecondaryTag = 27;
      final int _cursorIndexOfPrimaryTagContext = 28;
      final int _cursorIndexOfPrimaryTagDescription = 29;
      final int _cursorIndexOfPrimaryTagDisplayName = 30;
      final int _cursorIndexOfPrimaryTagName = 31;
      final int _cursorIndexOfPrimaryTagPublicID = 32;
      final int _cursorIndexOfUrl = 33;
      final int _cursorIndexOfId_1 = 34;
      final int _cursorIndexOfFileName = 35;
      final int _cursorIndexOfAspect = 36;
      final int _cursorIndexOfCropWidth = 37;
      final int _cursorIndexOfOffsetX = 38;
      final int _cursorIndexOfOffsetY = 39;
      final int _cursorIndexOfZoom = 40;
      final int _cursorIndexOfAutoCrop = 41;
      final int _cursorIndexOfMimeType = 42;
      final int _cursorIndexOfUrl_1 = 43;
      final int _cursorIndexOfId_2 = 44;
      final int _cursorIndexOfFileName_1 = 45;
      final int _cursorIndexOfAspect_1 = 46;
      final int _cursorIndexOfCropWidth_1 = 47;
      final int _cursorIndexOfOffsetX_1 = 48;
      final int _cursorIndexOfOffsetY_1 = 49;
      final int _cursorIndexOfZoom_1 = 50;
      final int _cursorIndexOfAutoCrop_1 = 51;
      final int _cursorIndexOfMimeType_1 = 52;
      final int _cursorIndexOfUrl_2 = 53;
      final int _cursorIndexOfId_3 = 54;
      final int _cursorIndexOfFileName_2 = 55;
      final int _cursorIndexOfAspect_2 = 56;
      final int _cursorIndexOfCropWidth_2 = 57;
      final int _cursorIndexOfOffsetX_2 = 58;
      final int _cursorIndexOfOffsetY_2 = 59;
      final int _cursorIndexOfZoom_2 = 60;
      final int _cursorIndexOfAutoCrop_2 = 61;
      final int _cursorIndexOfMimeType_2 = 62;
      final int _cursorIndexOfUrl_3 = 63;
      final int _cursorIndexOfId_4 = 64;
      final int _cursorIndexOfFileName_3 = 65;
      final int _cursorIndexOfAspect_3 = 66;
      final int _cursorIndexOfCropWidth_3 = 67;
      final int _cursorIndexOfOffsetX_3 = 68;
      final int _cursorIndexOfOffsetY_3 = 69;
      final int _cursorIndexOfZoom_3 = 70;
      final int _cursorIndexOfAutoCrop_3 = 71;
      final int _cursorIndexOfMimeType_3 = 72;
      final int _cursorIndexOfName_1 = 73;
      final int _cursorIndexOfExternal_1 = 74;
      final int _cursorIndexOfPath_5 = 75;
      final int _cursorIndexOfBrand_5 = 76;
      final int _cursorIndexOfPath_6 = 77;
      final int _cursorIndexOfBrand_6 = 78;
      final int _cursorIndexOfPath_7 = 79;
      final int _cursorIndexOfBrand_7 = 80;
      final int _cursorIndexOfPath_8 = 81;
      final int _cursorIndexOfBrand_8 = 82;
      final int _cursorIndexOfPath_9 = 83;
      final int _cursorIndexOfBrand_9 = 84;
      final int _cursorIndexOfAuthors = 85;
      while(_cursor.moveToNext()) {
        // Rows are grouped by their sectionKey value. A row whose key has no entry in the map is
        // skipped. Because the map values are the caller's own lists, adding here fills them in
        // place and nothing is returned.
        final ArrayList<Asset> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final String _tmpAssetId;
          if (_cursor.isNull(_cursorIndexOfAssetId)) {
            _tmpAssetId = null;
          } else {
            _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
          }
          final String _tmpAssetType;
          if (_cursor.isNull(_cursorIndexOfAssetType)) {
            _tmpAssetType = null;
          } else {
            _tmpAssetType = _cursor.getString(_cursorIndexOfAssetType);
          }
          final String _tmpLabel;
          if (_cursor.isNull(_cursorIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
          }
          final String _tmpSectionKey;
          if (_cursor.isNull(_cursorIndexOfSectionKey)) {
            _tmpSectionKey = null;
          } else {
            _tmpSectionKey = _cursor.getString(_cursorIndexOfSectionKey);
          }
          final String _tmpSectionAbout;
          if (_cursor.isNull(_cursorIndexOfSectionAbout)) {
            _tmpSectionAbout = null;
          } else {
            _tmpSectionAbout = _cursor.getString(_cursorIndexOfSectionAbout);
          }
          final String _tmpSubType;
          if (_cursor.isNull(_cursorIndexOfSubType)) {
            _tmpSubType = null;
          } else {
            _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
          }
          final Category _tmpCategory;
          // The Category is null only when all thirteen of its columns are null. If any one of
          // them holds a value, a Category is built, and absent parts come through as nulls inside
          // it.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4)) {
            _tmpCategory = null;
          } else {
            final long _tmpId;
            // The category id is read as a primitive long. A null id in an otherwise populated
            // category therefore comes through as the cursor's numeric value for null, not as a
            // null.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Urls _tmpUrls;
            // The same all-null rule applies at each level of nesting. Urls is null only when
            // external and all five path/brand pairs are null, Published only when its four pairs
            // are null, and each Canonical only when both its path and brand are null.
            if (_cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4)) {
              _tmpUrls = null;
            } else {
              final String _tmpExternal;
              if (_cursor.isNull(_cursorIndexOfExternal)) {
                _tmpExternal = null;
              } else {
                _tmpExternal = _cursor.getString(_cursorIndexOfExternal);
              }
              final Canonical _tmpCanonical;
              if (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand)) {
                _tmpCanonical = null;
              } else {
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                  _tmpPath = null;
                } else {
                  _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                final String _tmpBrand;
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                  _tmpBrand = null;
                } else {
                  _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
                }
                _tmpCanonical = new Canonical(_tmpPath,_tmpBrand);
              }
              final Published _tmpPublished;
              if (_cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4)) {
                _tmpPublished = null;
              } else {
                final Canonical _tmpFirstSite;
                if (_cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1)) {
                  _tmpFirstSite = null;
                } else {
                  final String _tmpPath_1;
                  if (_cursor.isNull(_cursorIndexOfPath_1)) {
                    _tmpPath_1 = null;
                  } else {
                    _tmpPath_1 = _cursor.getString(_cursorIndexOfPath_1);
                  }
                  final String _tmpBrand_1;
                  if (_cursor.isNull(_cursorIndexOfBrand_1)) {
                    _tmpBrand_1 = null;
                  } else {
                    _tmpBrand_1 = _cursor.getString(_cursorIndexOfBrand_1);
                  }
                  _tmpFirstSite = new Canonical(_tmpPath_1,_tmpBrand_1);
                }
                final Canonical _tmpSecondSite;
                if (_cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2)) {
                  _tmpSecondSite = null;
                } else {
                  final String _tmpPath_2;
                  if (_cursor.isNull(_cursorIndexOfPath_2)) {
                    _tmpPath_2 = null;
                  } else {
                    _tmpPath_2 = _cursor.getString(_cursorIndexOfPath_2);
                  }
                  final String _tmpBrand_2;
                  if (_cursor.isNull(_cursorIndexOfBrand_2)) {
                    _tmpBrand_2 = null;
                  } else {
                    _tmpBrand_2 = _cursor.getString(_cursorIndexOfBrand_2);
                  }
                  _tmpSecondSite = new Canonical(_tmpPath_2,_tmpBrand_2);
                }
                final Canonical _tmpThirdSite;
                if (_cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3)) {
                  _tmpThirdSite = null;
                } else {
                  final String _tmpPath_3;
                  if (_cursor.isNull(_cursorIndexOfPath_3)) {
                    _tmpPath_3 = null;
                  } else {
                    _tmpPath_3 = _cursor.getString(_cursorIndexOfPath_3);
                  }
                  final String _tmpBrand_3;
                  if (_cursor.isNull(_cursorIndexOfBrand_3)) {
                    _tmpBrand_3 = null;
                  } else {
                    _tmpBrand_3 = _cursor.getString(_cursorIndexOfBrand_3);
                  }
                  _tmpThirdSite = new Canonical(_tmpPath_3,_tmpBrand_3);
                }
                final Canonical _tmpFourthSite;
                if (_cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4)) {
                  _tmpFourthSite = null;
                } else {
                  final String _tmpPath_4;
                  if (_cursor.isNull(_cursorIndexOfPath_4)) {
                    _tmpPath_4 = null;
                  } else {
                    _tmpPath_4 = _cursor.getString(_cursorIndexOfPath_4);
                  }
                  final String _tmpBrand_4;
                  if (_cursor.isNull(_cursorIndexOfBrand_4)) {
                    _tmpBrand_4 = null;
                  } else {
                    _tmpBrand_4 = _cursor.getString(_cursorIndexOfBrand_4);
                  }
                  _tmpFourthSite = new Canonical(_tmpPath_4,_tmpBrand_4);
                }
                _tmpPublished = new Published(_tmpFirstSite,_tmpSecondSite,_tmpThirdSite,_tmpFourthSite);
              }
              _tmpUrls = new Urls(_tmpCanonical,_tmpExternal,_tmpPublished);
            }
            _tmpCategory = new Category(_tmpId,_tmpName,_tmpUrls);
          }
          final ArticleDates _tmpDates;
          // The ArticleDates object is null only when all four timestamp columns are null. Each
          // stored value is a Long handed to the converter, and a null column is passed as null
          // rather than 0.
          if (_cursor.isNull(_cursorIndexOfPublished) && _cursor.isNull(_cursorIndexOfModified) && _cursor.isNull(_cursorIndexOfFirstPublished) && _cursor.isNull(_cursorIndexOfLastPostPublished)) {
            _tmpDates = null;
          } else {
            final DateTime _tmpPublished_1;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfPublished)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfPublished);
            }
            _tmpPublished_1 = __dataTypeConverter.toDateTime(_tmp);
            final DateTime _tmpModified;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfModified)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
            }
            _tmpModified = __dataTypeConverter.toDateTime(_tmp_1);
            final DateTime _tmpFirstPublished;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFirstPublished)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfFirstPublished);
            }
            _tmpFirstPublished = __dataTypeConverter.toDateTime(_tmp_2);
            final DateTime _tmpLastPostPublished;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLastPostPublished)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfLastPostPublished);
            }
            _tmpLastPostPublished = __dataTypeConverter.toDateTime(_tmp_3);
            _tmpDates = new ArticleDates(_tmpPublished_1,_tmpModified,_tmpFirstPublished,_tmpLastPostPublished);
          }
          final AssetSummary _tmpSummary;
          // The AssetSummary is null only when about, byline, live and headline are all null. If
          // any one of them is set, the others may still be null inside the object.
          if (_cursor.isNull(_cursorIndexOfAbout) && _cursor.isNull(_cursorIndexOfByline) && _cursor.isNull(_cursorIndexOfLive) && _cursor.isNull(_cursorIndexOfHeadline)) {
            _tmpSummary = null;
          } else {
            final String _tmpAbout;
            if (_cursor.isNull(_cursorIndexOfAbout)) {
              _tmpAbout = null;
            } else {
              _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
            }
            final String _tmpByline;
            if (_cursor.isNull(_cursorIndexOfByline)) {
              _tmpByline = null;
            } else {
              _tmpByline = _cursor.getString(_cursorIndexOfByline);
            }
            final Boolean _tmpLive;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfLive)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfLive);
            }
            // The live flag is stored as an integer, with 0 meaning false and any other value
            // meaning true. A null column stays null, so a Boolean with three states reaches
            // AssetSummary.
            if(_tmp_4 == null) {
              _tmpLive = null;
            } else {
              _tmpLive = _tmp_4 != 0;
            }
            final Headline _tmpHeadline;
            // A Headline object is built only when the headline column has a value. Because of
            // that, the inner null check always takes the getString branch.
            if (!_cursor.isNull(_cursorIndexOfHeadline)) {
              final String _tmpHeadline_1;
              if (_cursor.isNull(_cursorIndexOfHeadline)) {
                _tmpHeadline_1 = null;
              } else {
                _tmpHeadline_1 = _cursor.getString(_cursorIndexOfHeadline);
              }
              _tmpHeadline = new Headline(_tmpHeadline_1);
            } else {
              _tmpHeadline = null;
            }
            _tmpSummary = new AssetSummary(_tmpAbout,_tmpHeadline,_tmpByline,_tmpLive);
          }
          final Tags _tmpTags;
          // Tags is null only when the secondary tag column and all five primary tag columns are
          // null. The secondary tags are stored as a single string column and turned into a List
          // by the converter.
          if (_cursor.isNull(_cursorIndexOfSecondaryTag) && _cursor.isNull(_cursorIndexOfPrimaryTagContext) && _cursor.isNull(_cursorIndexOfPrimaryTagDescription) && _cursor.isNull(_cursorIndexOfPrimaryTagDisplayName) && _cursor.isNull(_cursorIndexOfPrimaryTagName) && _cursor.isNull(_cursorIndexOfPrimaryTagPublicID)) {
            _tmpTags = null;
          } else {
            final List<Tag> _tmpSecondary;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSecondaryTag)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSecondaryTag);
            }
            _tmpSecondary = __dataTypeConverter.toAssetTags(_tmp_5);
            final Tag _tmpPrimary;
            // The primary Tag is null only when all five of its columns are null.
            if (_cursor.isNull(_cursorIndexOfPrimaryTagContext) && _cursor.isNull(_cursorIndexOfPrimaryTagDescription) && _cursor.isNull(_cursorIndexOfPrimaryTagDisplayName) && _cursor.isNull(_cursorIndexOfPrimaryTagName) && _cursor.isNull(_cursorIndexOfPrimaryTagPublicID)) {
              _tmpPrimary = null;
            } else {
              final String _tmpContext;
              if (_cursor.isNull(_cursorIndexOfPrimaryTagContext)) {
                _tmpContext = null;
              } else {
                _tmpContext = _cursor.getString(_cursorIndexOfPrimaryTagContext);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfPrimaryTagDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfPrimaryTagDescription);
              }
              final String _tmpDisplayName;
              if (_cursor.isNull(_cursorIndexOfPrimaryTagDisplayName)) {
                _tmpDisplayName = null;
              } else {
                _tmpDisplayName = _cursor.getString(_cursorIndexOfPrimaryTagDisplayName);
              }
              final String _tmpName_1;
              if (_cursor.isNull(_cursorIndexOfPrimaryTagName)) {
                _tmpName_1 = null;
              } else {
                _tmpName_1 = _cursor.getString(_cursorIndexOfPrimaryTagName);
              }
              final String _tmpPublicID;
              if (_cursor.isNull(_cursorIndexOfPrimaryTagPublicID)) {
                _tmpPublicID = null;
              } else {
                _tmpPublicID = _cursor.getString(_cursorIndexOfPrimaryTagPublicID);
              }
              _tmpPrimary = new Tag(_tmpContext,_tmpDescription,_tmpDisplayName,_tmpName_1,_tmpPublicID);
            }
            _tmpTags = new Tags(_tmpPrimary,_tmpSecondary);
          }
          final FeaturedImages _tmpFeaturedImages;
          // FeaturedImages is null only when all forty image columns are null. That is four crops
          // with ten columns each: url plus nine data fields.
          if (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfUrl_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1) && _cursor.isNull(_cursorIndexOfUrl_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2) && _cursor.isNull(_cursorIndexOfUrl_3) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3)) {
            _tmpFeaturedImages = null;
          } else {
            final ImageAsset _tmpSixteenNine;
            // Each image is null only when its url and all nine data columns are null. Its
            // ImageAssetData is null only when those nine columns are null, so an image can have a
            // url but no data.
            if (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpSixteenNine = null;
            } else {
              final String _tmpUrl;
              if (_cursor.isNull(_cursorIndexOfUrl)) {
                _tmpUrl = null;
              } else {
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
              }
              final ImageAssetData _tmpData;
              if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType)) {
                _tmpData = null;
              } else {
                final String _tmpId_1;
                if (_cursor.isNull(_cursorIndexOfId_1)) {
                  _tmpId_1 = null;
                } else {
                  _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
                }
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                  _tmpFileName = null;
                } else {
                  _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                final Double _tmpAspect;
                if (_cursor.isNull(_cursorIndexOfAspect)) {
                  _tmpAspect = null;
                } else {
                  _tmpAspect = _cursor.getDouble(_cursorIndexOfAspect);
                }
                final Integer _tmpCropWidth;
                if (_cursor.isNull(_cursorIndexOfCropWidth)) {
                  _tmpCropWidth = null;
                } else {
                  _tmpCropWidth = _cursor.getInt(_cursorIndexOfCropWidth);
                }
                final Integer _tmpOffsetX;
                if (_cursor.isNull(_cursorIndexOfOffsetX)) {
                  _tmpOffsetX = null;
                } else {
                  _tmpOffsetX = _cursor.getInt(_cursorIndexOfOffsetX);
                }
                final Integer _tmpOffsetY;
                if (_cursor.isNull(_cursorIndexOfOffsetY)) {
                  _tmpOffsetY = null;
                } else {
                  _tmpOffsetY = _cursor.getInt(_cursorIndexOfOffsetY);
                }
                final Double _tmpZoom;
                if (_cursor.isNull(_cursorIndexOfZoom)) {
                  _tmpZoom = null;
                } else {
                  _tmpZoom = _cursor.getDouble(_cursorIndexOfZoom);
                }
                final Boolean _tmpAutoCrop;
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfAutoCrop)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getInt(_cursorIndexOfAutoCrop);
                }
                // The autoCrop flag follows the same integer mapping as live: 0 is false, any
                // other value is true, and null stays null.
                if(_tmp_6 == null) {
                  _tmpAutoCrop = null;
                } else {
                  _tmpAutoCrop = _tmp_6 != 0;
                }
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                  _tmpMimeType = null;
                } else {
                  _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _tmpData = new ImageAssetData(_tmpId_1,_tmpFileName,_tmpAspect,_tmpCropWidth,_tmpOffsetX,_tmpOffsetY,_tmpZoom,_tmpAutoCrop,_tmpMimeType);
              }
              _tmpSixteenNine = new ImageAsset(_tmpData,_tmpUrl);
            }
            // This block mirrors the first image for the second set of columns, offsets 43 to 52,
            // and applies the same null rules.
            final ImageAsset _tmpWide;
            if (_cursor.isNull(_cursorIndexOfUrl_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1)) {
              _tmpWide = null;
            } else {
              final String _tmpUrl_1;
              if (_cursor.isNull(_cursorIndexOfUrl_1)) {
                _tmpUrl_1 = null;
              } else {
                _tmpUrl_1 = _cursor.getString(_cursorIndexOfUrl_1);
              }
              final ImageAssetData _tmpData_1;
              if (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1)) {
                _tmpData_1 = null;
              } else {
                final String _tmpId_2;
                if (_cursor.isNull(_cursorIndexOfId_2)) {
                  _tmpId_2 = null;
                } else {
                  _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
                }
                final String _tmpFileName_1;
                if (_cursor.isNull(_cursorIndexOfFileName_1)) {
                  _tmpFileName_1 = null;
                } else {
                  _tmpFileName_1 = _cursor.getString(_cursorIndexOfFileName_1);
                }
                final Double _tmpAspect_1;
                if (_cursor.isNull(_cursorIndexOfAspect_1)) {
                  _tmpAspect_1 = null;
                } else {
                  _tmpAspect_1 = _cursor.getDouble(_cursorIndexOfAspect_1);
                }
                final Integer _tmpCropWidth_1;
                if (_cursor.isNull(_cursorIndexOfCropWidth_1)) {
                  _tmpCropWidth_1 = null;
                } else {
                  _tmpCropWidth_1 = _cursor.getInt(_cursorIndexOfCropWidth_1);
                }
                final Integer _tmpOffsetX_1;
                if (_cursor.isNull(_cursorIndexOfOffsetX_1)) {
                  _tmpOffsetX_1 = null;
                } else {
                  _tmpOffsetX_1 = _cursor.getInt(_cursorIndexOfOffsetX_1);
                }
                final Integer _tmpOffsetY_1;
                if (_cursor.isNull(_cursorIndexOfOffsetY_1)) {
                  _tmpOffsetY_1 = null;
                } else {
                  _tmpOffsetY_1 = _cursor.getInt(_cursorIndexOfOffsetY_1);
                }
                final Double _tmpZoom_1;
                if (_cursor.isNull(_cursorIndexOfZoom_1)) {
                  _tmpZoom_1 = null;
                } else {
                  _tmpZoom_1 = _cursor.getDouble(_cursorIndexOfZoom_1);
                }
                final Boolean _tmpAutoCrop_1;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfAutoCrop_1)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getInt(_cursorIndexOfAutoCrop_1);
                }
                if(_tmp_7 == null) {
                  _tmpAutoCrop_1 = null;
                } else {
                  _tmpAutoCrop_1 = _tmp_7 != 0;
                }
                final String _tmpMimeType_1;
                if (_cursor.isNull(_cursorIndexOfMimeType_1)) {
                  _tmpMimeType_1 = null;
                } else {
                  _tmpMimeType_1 = _cursor.getString(_cursorIndexOfMimeType_1);
                }
                _tmpData_1 = new ImageAssetData(_tmpId_2,_tmpFileName_1,_tmpAspect_1,_tmpCropWidth_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpZoom_1,_tmpAutoCrop_1,_tmpMimeType_1);
              }
              _tmpWide = new ImageAsset(_tmpData_1,_tmpUrl_1);
            }
            // This block mirrors the first image for the third set of columns, offsets 53 to 62.
            final ImageAsset _tmpPortrait;
            if (_cursor.isNull(_cursorIndexOfUrl_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2)) {
              _tmpPortrait = null;
            } else {
              final String _tmpUrl_2;
              if (_cursor.isNull(_cursorIndexOfUrl_2)) {
                _tmpUrl_2 = null;
              } else {
                _tmpUrl_2 = _cursor.getString(_cursorIndexOfUrl_2);
              }
              final ImageAssetData _tmpData_2;
              if (_cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2)) {
                _tmpData_2 = null;
              } else {
                final String _tmpId_3;
                if (_cursor.isNull(_cursorIndexOfId_3)) {
                  _tmpId_3 = null;
                } else {
                  _tmpId_3 = _cursor.getString(_cursorIndexOfId_3);
                }
                final String _tmpFileName_2;
                if (_cursor.isNull(_cursorIndexOfFileName_2)) {
                  _tmpFileName_2 = null;
                } else {
                  _tmpFileName_2 = _cursor.getString(_cursorIndexOfFileName_2);
                }
                final Double _tmpAspect_2;
                if (_cursor.isNull(_cursorIndexOfAspect_2)) {
                  _tmpAspect_2 = null;
                } else {
                  _tmpAspect_2 = _cursor.getDouble(_cursorIndexOfAspect_2);
                }
                final Integer _tmpCropWidth_2;
                if (_cursor.isNull(_cursorIndexOfCropWidth_2)) {
                  _tmpCropWidth_2 = null;
                } else {
                  _tmpCropWidth_2 = _cursor.getInt(_cursorIndexOfCropWidth_2);
                }
                final Integer _tmpOffsetX_2;
                if (_cursor.isNull(_cursorIndexOfOffsetX_2)) {
                  _tmpOffsetX_2 = null;
                } else {
                  _tmpOffsetX_2 = _cursor.getInt(_cursorIndexOfOffsetX_2);
                }
                final Integer _tmpOffsetY_2;
                if (_cursor.isNull(_cursorIndexOfOffsetY_2)) {
                  _tmpOffsetY_2 = null;
                } else {
                  _tmpOffsetY_2 = _cursor.getInt(_cursorIndexOfOffsetY_2);
                }
                final Double _tmpZoom_2;
                if (_cursor.isNull(_cursorIndexOfZoom_2)) {
                  _tmpZoom_2 = null;
                } else {
                  _tmpZoom_2 = _cursor.getDouble(_cursorIndexOfZoom_2);
                }
                final Boolean _tmpAutoCrop_2;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfAutoCrop_2)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getInt(_cursorIndexOfAutoCrop_2);
                }
                if(_tmp_8 == null) {
                  _tmpAutoCrop_2 = null;
                } else {
                  _tmpAutoCrop_2 = _tmp_8 != 0;
                }
                final String _tmpMimeType_2;
                if (_cursor.isNull(_cursorIndexOfMimeType_2)) {
                  _tmpMimeType_2 = null;
                } else {
                  _tmpMimeType_2 = _cursor.getString(_cursorIndexOfMimeType_2);
                }
                _tmpData_2 = new ImageAssetData(_tmpId_3,_tmpFileName_2,_tmpAspect_2,_tmpCropWidth_2,_tmpOffsetX_2,_tmpOffsetY_2,_tmpZoom_2,_tmpAutoCrop_2,_tmpMimeType_2);
              }
              _tmpPortrait = new ImageAsset(_tmpData_2,_tmpUrl_2);
            }
            // This block mirrors the first image for the fourth set of columns, offsets 63 to 72.
            final ImageAsset _tmpSquare;
            if (_cursor.isNull(_cursorIndexOfUrl_3) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3)) {
              _tmpSquare = null;
            } else {
              final String _tmpUrl_3;
              if (_cursor.isNull(_cursorIndexOfUrl_3)) {
                _tmpUrl_3 = null;
              } else {
                _tmpUrl_3 = _cursor.getString(_cursorIndexOfUrl_3);
              }
              final ImageAssetData _tmpData_3;
              if (_cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3)) {
                _tmpData_3 = null;
              } else {
                final String _tmpId_4;
                if (_cursor.isNull(_cursorIndexOfId_4)) {
                  _tmpId_4 = null;
                } else {
                  _tmpId_4 = _cursor.getString(_cursorIndexOfId_4);
                }
                final String _tmpFileName_3;
                if (_cursor.isNull(_cursorIndexOfFileName_3)) {
                  _tmpFileName_3 = null;
                } else {
                  _tmpFileName_3 = _cursor.getString(_cursorIndexOfFileName_3);
                }
                final Double _tmpAspect_3;
                if (_cursor.isNull(_cursorIndexOfAspect_3)) {
                  _tmpAspect_3 = null;
                } else {
                  _tmpAspect_3 = _cursor.getDouble(_cursorIndexOfAspect_3);
                }
                final Integer _tmpCropWidth_3;
                if (_cursor.isNull(_cursorIndexOfCropWidth_3)) {
                  _tmpCropWidth_3 = null;
                } else {
                  _tmpCropWidth_3 = _cursor.getInt(_cursorIndexOfCropWidth_3);
                }
                final Integer _tmpOffsetX_3;
                if (_cursor.isNull(_cursorIndexOfOffsetX_3)) {
                  _tmpOffsetX_3 = null;
                } else {
                  _tmpOffsetX_3 = _cursor.getInt(_cursorIndexOfOffsetX_3);
                }
                final Integer _tmpOffsetY_3;
                if (_cursor.isNull(_cursorIndexOfOffsetY_3)) {
                  _tmpOffsetY_3 = null;
                } else {
                  _tmpOffsetY_3 = _cursor.getInt(_cursorIndexOfOffsetY_3);
                }
                final Double _tmpZoom_3;
                if (_cursor.isNull(_cursorIndexOfZoom_3)) {
                  _tmpZoom_3 = null;
                } else {
                  _tmpZoom_3 = _cursor.getDouble(_cursorIndexOfZoom_3);
                }
                final Boolean _tmpAutoCrop_3;
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfAutoCrop_3)) {
                  _tmp_9 = null;
                } else {
                  _tmp_9 = _cursor.getInt(_cursorIndexOfAutoCrop_3);
                }
                if(_tmp_9 == null) {
                  _tmpAutoCrop_3 = null;
                } else {
                  _tmpAutoCrop_3 = _tmp_9 != 0;
                }
                final String _tmpMimeType_3;
                if (_cursor.isNull(_cursorIndexOfMimeType_3)) {
                  _tmpMimeType_3 = null;
                } else {
                  _tmpMimeType_3 = _cursor.getString(_cursorIndexOfMimeType_3);
                }
                _tmpData_3 = new ImageAssetData(_tmpId_4,_tmpFileName_3,_tmpAspect_3,_tmpCropWidth_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpZoom_3,_tmpAutoCrop_3,_tmpMimeType_3);
              }
              _tmpSquare = new ImageAsset(_tmpData_3,_tmpUrl_3);
            }
            _tmpFeaturedImages = new FeaturedImages(_tmpSixteenNine,_tmpWide,_tmpPortrait,_tmpSquare);
          }
          final Sponsor _tmpSponsor;
          // The Sponsor depends only on the name column at offset 73. It is null exactly when that
          // column is null, so the inner check always takes the getString branch.
          if (_cursor.isNull(_cursorIndexOfName_1)) {
            _tmpSponsor = null;
          } else {
            final String _tmpName_2;
            if (_cursor.isNull(_cursorIndexOfName_1)) {
              _tmpName_2 = null;
            } else {
              _tmpName_2 = _cursor.getString(_cursorIndexOfName_1);
            }
            _tmpSponsor = new Sponsor(_tmpName_2);
          }
          final Urls _tmpUrls_1;
          // These Urls belong to the asset itself and use offsets 74 to 84. They are separate from
          // the category Urls built from offsets 8 to 18, but follow the same all-null rules.
          if (_cursor.isNull(_cursorIndexOfExternal_1) && _cursor.isNull(_cursorIndexOfPath_5) && _cursor.isNull(_cursorIndexOfBrand_5) && _cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6) && _cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7) && _cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8) && _cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9)) {
            _tmpUrls_1 = null;
          } else {
            final String _tmpExternal_1;
            if (_cursor.isNull(_cursorIndexOfExternal_1)) {
              _tmpExternal_1 = null;
            } else {
              _tmpExternal_1 = _cursor.getString(_cursorIndexOfExternal_1);
            }
            final Canonical _tmpCanonical_1;
            if (_cursor.isNull(_cursorIndexOfPath_5) && _cursor.isNull(_cursorIndexOfBrand_5)) {
              _tmpCanonical_1 = null;
            } else {
              final String _tmpPath_5;
              if (_cursor.isNull(_cursorIndexOfPath_5)) {
                _tmpPath_5 = null;
              } else {
                _tmpPath_5 = _cursor.getString(_cursorIndexOfPath_5);
              }
              final String _tmpBrand_5;
              if (_cursor.isNull(_cursorIndexOfBrand_5)) {
                _tmpBrand_5 = null;
              } else {
                _tmpBrand_5 = _cursor.getString(_cursorIndexOfBrand_5);
              }
              _tmpCanonical_1 = new Canonical(_tmpPath_5,_tmpBrand_5);
            }
            final Published _tmpPublished_2;
            if (_cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6) && _cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7) && _cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8) && _cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9)) {
              _tmpPublished_2 = null;
            } else {
              final Canonical _tmpFirstSite_1;
              if (_cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6)) {
                _tmpFirstSite_1 = null;
              } else {
                final String _tmpPath_6;
                if (_cursor.isNull(_cursorIndexOfPath_6)) {
                  _tmpPath_6 = null;
                } else {
                  _tmpPath_6 = _cursor.getString(_cursorIndexOfPath_6);
                }
                final String _tmpBrand_6;
                if (_cursor.isNull(_cursorIndexOfBrand_6)) {
                  _tmpBrand_6 = null;
                } else {
                  _tmpBrand_6 = _cursor.getString(_cursorIndexOfBrand_6);
                }
                _tmpFirstSite_1 = new Canonical(_tmpPath_6,_tmpBrand_6);
              }
              final Canonical _tmpSecondSite_1;
              if (_cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7)) {
                _tmpSecondSite_1 = null;
              } else {
                final String _tmpPath_7;
                if (_cursor.isNull(_cursorIndexOfPath_7)) {
                  _tmpPath_7 = null;
                } else {
                  _tmpPath_7 = _cursor.getString(_cursorIndexOfPath_7);
                }
                final String _tmpBrand_7;
                if (_cursor.isNull(_cursorIndexOfBrand_7)) {
                  _tmpBrand_7 = null;
                } else {
                  _tmpBrand_7 = _cursor.getString(_cursorIndexOfBrand_7);
                }
                _tmpSecondSite_1 = new Canonical(_tmpPath_7,_tmpBrand_7);
              }
              final Canonical _tmpThirdSite_1;
              if (_cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8)) {
                _tmpThirdSite_1 = null;
              } else {
                final String _tmpPath_8;
                if (_cursor.isNull(_cursorIndexOfPath_8)) {
                  _tmpPath_8 = null;
                } else {
                  _tmpPath_8 = _cursor.getString(_cursorIndexOfPath_8);
                }
                final String _tmpBrand_8;
                if (_cursor.isNull(_cursorIndexOfBrand_8)) {
                  _tmpBrand_8 = null;
                } else {
                  _tmpBrand_8 = _cursor.getString(_cursorIndexOfBrand_8);
                }
                _tmpThirdSite_1 = new Canonical(_tmpPath_8,_tmpBrand_8);
              }
              final Canonical _tmpFourthSite_1;
              if (_cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9)) {
                _tmpFourthSite_1 = null;
              } else {
                final String _tmpPath_9;
                if (_cursor.isNull(_cursorIndexOfPath_9)) {
                  _tmpPath_9 = null;
                } else {
                  _tmpPath_9 = _cursor.getString(_cursorIndexOfPath_9);
                }
                final String _tmpBrand_9;
                if (_cursor.isNull(_cursorIndexOfBrand_9)) {
                  _tmpBrand_9 = null;
                } else {
                  _tmpBrand_9 = _cursor.getString(_cursorIndexOfBrand_9);
                }
                _tmpFourthSite_1 = new Canonical(_tmpPath_9,_tmpBrand_9);
              }
              _tmpPublished_2 = new Published(_tmpFirstSite_1,_tmpSecondSite_1,_tmpThirdSite_1,_tmpFourthSite_1);
            }
            _tmpUrls_1 = new Urls(_tmpCanonical_1,_tmpExternal_1,_tmpPublished_2);
          }
          final Participants _tmpParticipants;
          // Participants is null when the authors column is null. Otherwise the stored string is
          // passed to the converter to build the author list.
          if (_cursor.isNull(_cursorIndexOfAuthors)) {
            _tmpParticipants = null;
          } else {
            final List<Author> _tmpAuthors;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfAuthors)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfAuthors);
            }
            _tmpAuthors = __dataTypeConverter.toAssetAuthors(_tmp_10);
            _tmpParticipants = new Participants(_tmpAuthors);
          }
          // The argument order must match the Asset constructor. It is not the column order; for
          // example, label comes after the featured images.
          _tmpRelation.add(new Asset(_tmpAssetId,_tmpAssetType,_tmpCategory,_tmpDates,_tmpSummary,_tmpTags,_tmpFeaturedImages,_tmpLabel,_tmpSponsor,_tmpUrls_1,_tmpParticipants,_tmpSectionKey,_tmpSectionAbout,_tmpSubType));
        }
      }
    } finally {
      // Closes the cursor on both the normal path and the early-return path, and also if building
      // an object throws an exception.
      _cursor.close();
    }
  }


  // Returns an empty list because this DAO's statements bind only strings and entities, so no type
  // converters have to be registered for it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }


  @Override
  public void deleteAllSectionAssets() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSectionAssets.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is released only after the transaction ends, so the next caller can
      // reuse it even when the delete throws.
      __preparedStmtOfDeleteAllSectionAssets.release(_stmt);
    }
  }


  @Override
  public void deleteAllWithAssets(final List<SectionAssetAndAssets> sectionAssets) {
    __db.beginTransaction();
    try {
      // Runs the interface's default deletion logic inside this transaction, so if any nested
      // delete throws, every row removed so far is rolled back together.
      NewsFeedDao.super.deleteAllWithAssets(sectionAssets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }


  @Override
  public void deleteAssetByAssetId(final String assetId, final String sectionKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAssetByAssetId.acquire();
    // SQLite bind indexes start at 1. A null argument is bound as SQL NULL, and an equality test
    // against NULL never matches, so a null id or key deletes nothing.
    int _argIndex = 2;
    if (assetId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, assetId);
    }
    _argIndex = 1;
    if (sectionKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sectionKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAssetByAssetId.release(_stmt);
    }
  }


  @Override
  public void deleteAssets(final List<Asset> assets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAsset.handleMultiple(assets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }


  @Override
  public int deleteAssetsBySectionKey(final String sectionKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAssetsBySectionKey.acquire();
    int _argIndex = 1;
    if (sectionKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sectionKey);
    }
    __db.beginTransaction();
    try {
      // This is the number of rows deleted; it is 0 when no asset has the given section key.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAssetsBySectionKey.release(_stmt);
    }
  }


  @Override
  public void deleteWithAssets(final SectionAsset sectionAsset, final List<Asset> assets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The section asset and its assets are deleted in one transaction, so either both deletions
      // commit or neither does.
      __deletionAdapterOfSectionAsset.handle(sectionAsset);
      __deletionAdapterOfAsset.handleMultiple(assets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }


  @Override
  public Asset findAssetByArticleId(String assetId) {
    // Rows with a null secondaryTag never match. An asset stored without that column is invisible
    // to this lookup even when its assetId matches.
    final String _sql = "SELECT * FROM asset WHERE secondaryTag NOT NULL and assetId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null assetId is bound as SQL NULL. In SQLite, "assetId = NULL" never matches, so a null
    // argument always yields null.
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    // Throws if called inside a suspending transaction. This method runs the query on the calling
    // thread, so callers have to keep it off the main thread themselves.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved by name once, before any row is read. getColumnIndexOrThrow
      // fails at once if the table schema no longer has one of these columns.
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfSectionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionKey");
      final int _cursorIndexOfSectionAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionAbout");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "category_external");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "category_canonical_path");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "category_canonical_brand");
      final int _cursorIndexOfPath_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_smh_path");
      final int _cursorIndexOfBrand_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_smh_brand");
      final int _cursorIndexOfPath_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_theage_path");
      final int _cursorIndexOfBrand_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_theage_brand");
      final int _cursorIndexOfPath_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_canberratimes_path");
      final int _cursorIndexOfBrand_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_canberratimes_brand");
      final int _cursorIndexOfPath_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_watoday_path");
      final int _cursorIndexOfBrand_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_watoday_brand");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfFirstPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPublished");
      final int _cursorIndexOfLastPostPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPostPublished");
      final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
      final int _cursorIndexOfByline = CursorUtil.getColumnIndexOrThrow(_cursor, "byline");
      final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
      final int _cursorIndexOfMain = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfAssetTags = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryTag");
      final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_context");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_description");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_displayName");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_name");
      final int _cursorIndexOfPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_publicId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_url");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_fileName");
      final int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_aspect");
      final int _cursorIndexOfCropWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_cropWidth");
      final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_offsetX");
      final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_offsetY");
      final int _cursorIndexOfZoom = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_zoom");
      final int _cursorIndexOfAutoCrop = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_autoCrop");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_mimeType");
      final int _cursorIndexOfUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_url");
      final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_id");
      final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_fileName");
      final int _cursorIndexOfAspect_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_aspect");
      final int _cursorIndexOfCropWidth_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_cropWidth");
      final int _cursorIndexOfOffsetX_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_offsetX");
      final int _cursorIndexOfOffsetY_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_offsetY");
      final int _cursorIndexOfZoom_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_zoom");
      final int _cursorIndexOfAutoCrop_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_autoCrop");
      final int _cursorIndexOfMimeType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_mimeType");
      final int _cursorIndexOfUrl_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_url");
      final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_id");
      final int _cursorIndexOfFileName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_fileName");
      final int _cursorIndexOfAspect_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_aspect");
      final int _cursorIndexOfCropWidth_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_cropWidth");
      final int _cursorIndexOfOffsetX_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_offsetX");
      final int _cursorIndexOfOffsetY_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_offsetY");
      final int _cursorIndexOfZoom_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_zoom");
      final int _cursorIndexOfAutoCrop_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_autoCrop");
      final int _cursorIndexOfMimeType_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_mimeType");
      final int _cursorIndexOfUrl_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_url");
      final int _cursorIndexOfId_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_id");
      final int _cursorIndexOfFileName_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_fileName");
      final int _cursorIndexOfAspect_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_aspect");
      final int _cursorIndexOfCropWidth_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_cropWidth");
      final int _cursorIndexOfOffsetX_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_offsetX");
      final int _cursorIndexOfOffsetY_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_offsetY");
      final int _cursorIndexOfZoom_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_zoom");
      final int _cursorIndexOfAutoCrop_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_autoCrop");
      final int _cursorIndexOfMimeType_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_mimeType");
      // The unprefixed name, external, canonical_* and published_* columns belong to the sponsor
      // and the asset's own urls. They are separate from the category_* and primaryTag_* columns,
      // which use the same short names.
      final int _cursorIndexOfSponsorName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfExternal_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
      final int _cursorIndexOfPath_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_path");
      final int _cursorIndexOfBrand_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_brand");
      final int _cursorIndexOfPath_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_smh_path");
      final int _cursorIndexOfBrand_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_smh_brand");
      final int _cursorIndexOfPath_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_theage_path");
      final int _cursorIndexOfBrand_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_theage_brand");
      final int _cursorIndexOfPath_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_canberratimes_path");
      final int _cursorIndexOfBrand_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_canberratimes_brand");
      final int _cursorIndexOfPath_9 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_watoday_path");
      final int _cursorIndexOfBrand_9 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_watoday_brand");
      final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
      final Asset _result;
      // Only the first row is read. If the query matches several rows, the rest are ignored. If it
      // matches none, the method returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        }
        final String _tmpAssetType;
        if (_cursor.isNull(_cursorIndexOfAssetType)) {
          _tmpAssetType = null;
        } else {
          _tmpAssetType = _cursor.getString(_cursorIndexOfAssetType);
        }
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final String _tmpSectionKey;
        if (_cursor.isNull(_cursorIndexOfSectionKey)) {
          _tmpSectionKey = null;
        } else {
          _tmpSectionKey = _cursor.getString(_cursorIndexOfSectionKey);
        }
        final String _tmpSectionAbout;
        if (_cursor.isNull(_cursorIndexOfSectionAbout)) {
          _tmpSectionAbout = null;
        } else {
          _tmpSectionAbout = _cursor.getString(_cursorIndexOfSectionAbout);
        }
        final String _tmpSubType;
        if (_cursor.isNull(_cursorIndexOfSubType)) {
          _tmpSubType = null;
        } else {
          _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
        }
        final Category _tmpCategory;
        // Category is skipped only when its id and every url column are all null. If any url
        // column is set but category_id is null, getLong still runs and gives 0, because the id is
        // read as a primitive long with no null check.
        if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final Urls _tmpUrls;
          // The Urls group leaves out category_id and category_name. A row with a category name
          // but no url columns still gets a Category, with a null Urls.
          if (!(_cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
            final String _tmpExternal;
            if (_cursor.isNull(_cursorIndexOfExternal)) {
              _tmpExternal = null;
            } else {
              _tmpExternal = _cursor.getString(_cursorIndexOfExternal);
            }
            final Canonical _tmpCanonical;
            if (!(_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand))) {
              final String _tmpPath;
              if (_cursor.isNull(_cursorIndexOfPath)) {
                _tmpPath = null;
              } else {
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
              }
              final String _tmpBrand;
              if (_cursor.isNull(_cursorIndexOfBrand)) {
                _tmpBrand = null;
              } else {
                _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
              }
              _tmpCanonical = new Canonical(_tmpPath,_tmpBrand);
            } else {
              _tmpCanonical = null;
            }
            final Published _tmpPublished;
            // Published stands for the four per-brand path/brand pairs. It is null only when all
            // eight columns are null, and then each pair is checked on its own below. So a
            // Published can hold some null Canonical entries.
            if (!(_cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
              final Canonical _tmpCanonical_1;
              // Each Canonical is built when either its path or its brand is non-null. A row with
              // a brand and no path gives Canonical(null, brand).
              if (!(_cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1))) {
                final String _tmpPath_1;
                if (_cursor.isNull(_cursorIndexOfPath_1)) {
                  _tmpPath_1 = null;
                } else {
                  _tmpPath_1 = _cursor.getString(_cursorIndexOfPath_1);
                }
                final String _tmpBrand_1;
                if (_cursor.isNull(_cursorIndexOfBrand_1)) {
                  _tmpBrand_1 = null;
                } else {
                  _tmpBrand_1 = _cursor.getString(_cursorIndexOfBrand_1);
                }
                _tmpCanonical_1 = new Canonical(_tmpPath_1,_tmpBrand_1);
              } else {
                _tmpCanonical_1 = null;
              }
              final Canonical _tmpCanonical_2;
              if (!(_cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2))) {
                final String _tmpPath_2;
                if (_cursor.isNull(_cursorIndexOfPath_2)) {
                  _tmpPath_2 = null;
                } else {
                  _tmpPath_2 = _cursor.getString(_cursorIndexOfPath_2);
                }
                final String _tmpBrand_2;
                if (_cursor.isNull(_cursorIndexOfBrand_2)) {
                  _tmpBrand_2 = null;
                } else {
                  _tmpBrand_2 = _cursor.getString(_cursorIndexOfBrand_2);
                }
                _tmpCanonical_2 = new Canonical(_tmpPath_2,_tmpBrand_2);
              } else {
                _tmpCanonical_2 = null;
              }
              final Canonical _tmpCanonical_3;
              if (!(_cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3))) {
                final String _tmpPath_3;
                if (_cursor.isNull(_cursorIndexOfPath_3)) {
                  _tmpPath_3 = null;
                } else {
                  _tmpPath_3 = _cursor.getString(_cursorIndexOfPath_3);
                }
                final String _tmpBrand_3;
                if (_cursor.isNull(_cursorIndexOfBrand_3)) {
                  _tmpBrand_3 = null;
                } else {
                  _tmpBrand_3 = _cursor.getString(_cursorIndexOfBrand_3);
                }
                _tmpCanonical_3 = new Canonical(_tmpPath_3,_tmpBrand_3);
              } else {
                _tmpCanonical_3 = null;
              }
              final Canonical _tmpCanonical_4;
              if (!(_cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4))) {
                final String _tmpPath_4;
                if (_cursor.isNull(_cursorIndexOfPath_4)) {
                  _tmpPath_4 = null;
                } else {
                  _tmpPath_4 = _cursor.getString(_cursorIndexOfPath_4);
                }
                final String _tmpBrand_4;
                if (_cursor.isNull(_cursorIndexOfBrand_4)) {
                  _tmpBrand_4 = null;
                } else {
                  _tmpBrand_4 = _cursor.getString(_cursorIndexOfBrand_4);
                }
                _tmpCanonical_4 = new Canonical(_tmpPath_4,_tmpBrand_4);
              } else {
                _tmpCanonical_4 = null;
              }
              _tmpPublished = new Published(_tmpCanonical_1,_tmpCanonical_2,_tmpCanonical_3,_tmpCanonical_4);
            } else {
              _tmpPublished = null;
            }
            _tmpUrls = new Urls(_tmpCanonical,_tmpExternal,_tmpPublished);
          } else {
            _tmpUrls = null;
          }
          _tmpCategory = new Category(_tmpId,_tmpName,_tmpUrls);
        } else {
          _tmpCategory = null;
        }
        final ArticleDates _tmpDates;
        // ArticleDates is null only when all four timestamp columns are null. Each timestamp is
        // stored as a Long and turned into a DateTime by the converter, which receives null for a
        // missing column.
        if (!(_cursor.isNull(_cursorIndexOfPublished) && _cursor.isNull(_cursorIndexOfModified) && _cursor.isNull(_cursorIndexOfFirstPublished) && _cursor.isNull(_cursorIndexOfLastPostPublished))) {
          final DateTime _tmpPublished_1;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfPublished)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfPublished);
          }
          _tmpPublished_1 = __dataTypeConverter.toDateTime(_tmp);
          final DateTime _tmpModified;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfModified)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfModified);
          }
          _tmpModified = __dataTypeConverter.toDateTime(_tmp_1);
          final DateTime _tmpFirstPublished;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfFirstPublished)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfFirstPublished);
          }
          _tmpFirstPublished = __dataTypeConverter.toDateTime(_tmp_2);
          final DateTime _tmpLastPostPublished;
          final Long _tmp_3;
          if (_cursor.isNull(_cursorIndexOfLastPostPublished)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getLong(_cursorIndexOfLastPostPublished);
          }
          _tmpLastPostPublished = __dataTypeConverter.toDateTime(_tmp_3);
          _tmpDates = new ArticleDates(_tmpPublished_1,_tmpModified,_tmpFirstPublished,_tmpLastPostPublished);
        } else {
          _tmpDates = null;
        }
        final AssetSummary _tmpAssetSummary;
        // The summary exists if any of about, byline, live or headline is set. The headline column
        // alone decides whether the nested Headline is built.
        if (!(_cursor.isNull(_cursorIndexOfAbout) && _cursor.isNull(_cursorIndexOfByline) && _cursor.isNull(_cursorIndexOfLive) && _cursor.isNull(_cursorIndexOfMain))) {
          final String _tmpAbout;
          if (_cursor.isNull(_cursorIndexOfAbout)) {
            _tmpAbout = null;
          } else {
            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
          }
          final String _tmpByLine;
          if (_cursor.isNull(_cursorIndexOfByline)) {
            _tmpByLine = null;
          } else {
            _tmpByLine = _cursor.getString(_cursorIndexOfByline);
          }
          final Boolean _tmpLive;
          final Integer _tmp_4;
          if (_cursor.isNull(_cursorIndexOfLive)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getInt(_cursorIndexOfLive);
          }
          // live is stored as an integer. Null stays null, 0 maps to false, and any other value
          // maps to true, so a stored 2 or -1 reads as true.
          _tmpLive = _tmp_4 == null ? null : _tmp_4 != 0;
          final Headline _tmpHeadline;
          // The isNull check inside this branch can never be true here, since this branch already
          // requires the column to be non-null.
          if (!(_cursor.isNull(_cursorIndexOfMain))) {
            final String _tmpMain;
            if (_cursor.isNull(_cursorIndexOfMain)) {
              _tmpMain = null;
            } else {
              _tmpMain = _cursor.getString(_cursorIndexOfMain);
            }
            _tmpHeadline = new Headline(_tmpMain);
          } else {
            _tmpHeadline = null;
          }
          _tmpAssetSummary = new AssetSummary(_tmpAbout,_tmpHeadline,_tmpByLine,_tmpLive);
        } else {
          _tmpAssetSummary = null;
        }
        final Tags _tmpTags;
        // Tags is built if the secondaryTag list column or any primaryTag_* column is set. Because
        // the query already requires a non-null secondaryTag, this branch always runs for rows
        // this method returns.
        if (!(_cursor.isNull(_cursorIndexOfAssetTags) && _cursor.isNull(_cursorIndexOfContext) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPublicId))) {
          final List<Tag> _tmpAssetTags;
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfAssetTags)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfAssetTags);
          }
          // secondaryTag holds a serialized string. The converter turns it back into the tag list,
          // and the same format has to be used when the row is written.
          _tmpAssetTags = __dataTypeConverter.toAssetTags(_tmp_5);
          final Tag _tmpPrimary;
          if (!(_cursor.isNull(_cursorIndexOfContext) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPublicId))) {
            final String _tmpContext;
            if (_cursor.isNull(_cursorIndexOfContext)) {
              _tmpContext = null;
            } else {
              _tmpContext = _cursor.getString(_cursorIndexOfContext);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpName_1;
            if (_cursor.isNull(_cursorIndexOfName_1)) {
              _tmpName_1 = null;
            } else {
              _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
            }
            final String _tmpPublicId;
            if (_cursor.isNull(_cursorIndexOfPublicId)) {
              _tmpPublicId = null;
            } else {
              _tmpPublicId = _cursor.getString(_cursorIndexOfPublicId);
            }
            _tmpPrimary = new Tag(_tmpContext,_tmpDescription,_tmpDisplayName,_tmpName_1,_tmpPublicId);
          } else {
            _tmpPrimary = null;
          }
          _tmpTags = new Tags(_tmpPrimary,_tmpAssetTags);
        } else {
          _tmpTags = null;
        }
        final FeaturedImages _tmpImages;
        // FeaturedImages is null only when all forty columns of the four crops are null. Each crop
        // is then judged on its own ten columns, so some crops can be null inside a non-null
        // FeaturedImages.
        if (!(_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfUrl_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1) && _cursor.isNull(_cursorIndexOfUrl_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2) && _cursor.isNull(_cursorIndexOfUrl_3) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3))) {
          final ImageAsset _tmpLandscape16x9;
          if (!(_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType))) {
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final ImageAssetData _tmpData;
            // ImageAssetData uses nine of the crop's ten columns, all except the url. A crop with
            // only a url gives ImageAsset(null, url).
            if (!(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType))) {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              }
              final String _tmpFileName;
              if (_cursor.isNull(_cursorIndexOfFileName)) {
                _tmpFileName = null;
              } else {
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
              }
              final Double _tmpAspect;
              if (_cursor.isNull(_cursorIndexOfAspect)) {
                _tmpAspect = null;
              } else {
                _tmpAspect = _cursor.getDouble(_cursorIndexOfAspect);
              }
              final Integer _tmpCropWidth;
              if (_cursor.isNull(_cursorIndexOfCropWidth)) {
                _tmpCropWidth = null;
              } else {
                _tmpCropWidth = _cursor.getInt(_cursorIndexOfCropWidth);
              }
              final Integer _tmpOffsetX;
              if (_cursor.isNull(_cursorIndexOfOffsetX)) {
                _tmpOffsetX = null;
              } else {
                _tmpOffsetX = _cursor.getInt(_cursorIndexOfOffsetX);
              }
              final Integer _tmpOffsetY;
              if (_cursor.isNull(_cursorIndexOfOffsetY)) {
                _tmpOffsetY = null;
              } else {
                _tmpOffsetY = _cursor.getInt(_cursorIndexOfOffsetY);
              }
              final Double _tmpZoom;
              if (_cursor.isNull(_cursorIndexOfZoom)) {
                _tmpZoom = null;
              } else {
                _tmpZoom = _cursor.getDouble(_cursorIndexOfZoom);
              }
              final Boolean _tmpAutoCrop;
              final Integer _tmp_6;
              if (_cursor.isNull(_cursorIndexOfAutoCrop)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getInt(_cursorIndexOfAutoCrop);
              }
              // autoCrop follows the same integer-to-Boolean rule as live. Null stays null, 0 is
              // false, and anything else is true.
              _tmpAutoCrop = _tmp_6 == null ? null : _tmp_6 != 0;
              final String _tmpMimeType;
              if (_cursor.isNull(_cursorIndexOfMimeType)) {
                _tmpMimeType = null;
              } else {
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
              }
              _tmpData = new ImageAssetData(_tmpId_1,_tmpFileName,_tmpAspect,_tmpCropWidth,_tmpOffsetX,_tmpOffsetY,_tmpZoom,_tmpAutoCrop,_tmpMimeType);
            } else {
              _tmpData = null;
            }
            _tmpLandscape16x9 = new ImageAsset(_tmpData,_tmpUrl);
          } else {
            _tmpLandscape16x9 = null;
          }
          final ImageAsset _tmpLandscape3x2;
          if (!(_cursor.isNull(_cursorIndexOfUrl_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1))) {
            final String _tmpUrl_1;
            if (_cursor.isNull(_cursorIndexOfUrl_1)) {
              _tmpUrl_1 = null;
            } else {
              _tmpUrl_1 = _cursor.getString(_cursorIndexOfUrl_1);
            }
            final ImageAssetData _tmpData_1;
            if (!(_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1))) {
              final String _tmpId_2;
              if (_cursor.isNull(_cursorIndexOfId_2)) {
                _tmpId_2 = null;
              } else {
                _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
              }
              final String _tmpFileName_1;
              if (_cursor.isNull(_cursorIndexOfFileName_1)) {
                _tmpFileName_1 = null;
              } else {
                _tmpFileName_1 = _cursor.getString(_cursorIndexOfFileName_1);
              }
              final Double _tmpAspect_1;
              if (_cursor.isNull(_cursorIndexOfAspect_1)) {
                _tmpAspect_1 = null;
              } else {
                _tmpAspect_1 = _cursor.getDouble(_cursorIndexOfAspect_1);
              }
              final Integer _tmpCropWidth_1;
              if (_cursor.isNull(_cursorIndexOfCropWidth_1)) {
                _tmpCropWidth_1 = null;
              } else {
                _tmpCropWidth_1 = _cursor.getInt(_cursorIndexOfCropWidth_1);
              }
              final Integer _tmpOffsetX_1;
              if (_cursor.isNull(_cursorIndexOfOffsetX_1)) {
                _tmpOffsetX_1 = null;
              } else {
                _tmpOffsetX_1 = _cursor.getInt(_cursorIndexOfOffsetX_1);
              }
              final Integer _tmpOffsetY_1;
              if (_cursor.isNull(_cursorIndexOfOffsetY_1)) {
                _tmpOffsetY_1 = null;
              } else {
                _tmpOffsetY_1 = _cursor.getInt(_cursorIndexOfOffsetY_1);
              }
              final Double _tmpZoom_1;
              if (_cursor.isNull(_cursorIndexOfZoom_1)) {
                _tmpZoom_1 = null;
              } else {
                _tmpZoom_1 = _cursor.getDouble(_cursorIndexOfZoom_1);
              }
              final Boolean _tmpAutoCrop_1;
              final Integer _tmp_7;
              if (_cursor.isNull(_cursorIndexOfAutoCrop_1)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getInt(_cursorIndexOfAutoCrop_1);
              }
              _tmpAutoCrop_1 = _tmp_7 == null ? null : _tmp_7 != 0;
              final String _tmpMimeType_1;
              if (_cursor.isNull(_cursorIndexOfMimeType_1)) {
                _tmpMimeType_1 = null;
              } else {
                _tmpMimeType_1 = _cursor.getString(_cursorIndexOfMimeType_1);
              }
              _tmpData_1 = new ImageAssetData(_tmpId_2,_tmpFileName_1,_tmpAspect_1,_tmpCropWidth_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpZoom_1,_tmpAutoCrop_1,_tmpMimeType_1);
            } else {
              _tmpData_1 = null;
            }
            _tmpLandscape3x2 = new ImageAsset(_tmpData_1,_tmpUrl_1);
          } else {
            _tmpLandscape3x2 = null;
          }
          final ImageAsset _tmpPortrait2x3;
          if (!(_cursor.isNull(_cursorIndexOfUrl_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2))) {
            final String _tmpUrl_2;
            if (_cursor.isNull(_cursorIndexOfUrl_2)) {
              _tmpUrl_2 = null;
            } else {
              _tmpUrl_2 = _cursor.getString(_cursorIndexOfUrl_2);
            }
            final ImageAssetData _tmpData_2;
            if (!(_cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2))) {
              final String _tmpId_3;
              if (_cursor.isNull(_cursorIndexOfId_3)) {
                _tmpId_3 = null;
              } else {
                _tmpId_3 = _cursor.getString(_cursorIndexOfId_3);
              }
              final String _tmpFileName_2;
              if (_cursor.isNull(_cursorIndexOfFileName_2)) {
                _tmpFileName_2 = null;
              } else {
                _tmpFileName_2 = _cursor.getString(_cursorIndexOfFileName_2);
              }
              final Double _tmpAspect_2;
              if (_cursor.isNull(_cursorIndexOfAspect_2)) {
                _tmpAspect_2 = null;
              } else {
                _tmpAspect_2 = _cursor.getDouble(_cursorIndexOfAspect_2);
              }
              final Integer _tmpCropWidth_2;
              if (_cursor.isNull(_cursorIndexOfCropWidth_2)) {
                _tmpCropWidth_2 = null;
              } else {
                _tmpCropWidth_2 = _cursor.getInt(_cursorIndexOfCropWidth_2);
              }
              final Integer _tmpOffsetX_2;
              if (_cursor.isNull(_cursorIndexOfOffsetX_2)) {
                _tmpOffsetX_2 = null;
              } else {
                _tmpOffsetX_2 = _cursor.getInt(_cursorIndexOfOffsetX_2);
              }
              final Integer _tmpOffsetY_2;
              if (_cursor.isNull(_cursorIndexOfOffsetY_2)) {
                _tmpOffsetY_2 = null;
              } else {
                _tmpOffsetY_2 = _cursor.getInt(_cursorIndexOfOffsetY_2);
              }
              final Double _tmpZoom_2;
              if (_cursor.isNull(_cursorIndexOfZoom_2)) {
                _tmpZoom_2 = null;
              } else {
                _tmpZoom_2 = _cursor.getDouble(_cursorIndexOfZoom_2);
              }
              final Boolean _tmpAutoCrop_2;
              final Integer _tmp_8;
              if (_cursor.isNull(_cursorIndexOfAutoCrop_2)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getInt(_cursorIndexOfAutoCrop_2);
              }
              _tmpAutoCrop_2 = _tmp_8 == null ? null : _tmp_8 != 0;
              final String _tmpMimeType_2;
              if (_cursor.isNull(_cursorIndexOfMimeType_2)) {
                _tmpMimeType_2 = null;
              } else {
                _tmpMimeType_2 = _cursor.getString(_cursorIndexOfMimeType_2);
              }
              _tmpData_2 = new ImageAssetData(_tmpId_3,_tmpFileName_2,_tmpAspect_2,_tmpCropWidth_2,_tmpOffsetX_2,_tmpOffsetY_2,_tmpZoom_2,_tmpAutoCrop_2,_tmpMimeType_2);
            } else {
              _tmpData_2 = null;
            }
            _tmpPortrait2x3 = new ImageAsset(_tmpData_2,_tmpUrl_2);
          } else {
            _tmpPortrait2x3 = null;
          }
          final ImageAsset _tmpSquare1x1;
          if (!(_cursor.isNull(_cursorIndexOfUrl_3) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3))) {
            final String _tmpUrl_3;
            if (_cursor.isNull(_cursorIndexOfUrl_3)) {
              _tmpUrl_3 = null;
            } else {
              _tmpUrl_3 = _cursor.getString(_cursorIndexOfUrl_3);
            }
            final ImageAssetData _tmpData_3;
            if (!(_cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3))) {
              final String _tmpId_4;
              if (_cursor.isNull(_cursorIndexOfId_4)) {
                _tmpId_4 = null;
              } else {
                _tmpId_4 = _cursor.getString(_cursorIndexOfId_4);
              }
              final String _tmpFileName_3;
              if (_cursor.isNull(_cursorIndexOfFileName_3)) {
                _tmpFileName_3 = null;
              } else {
                _tmpFileName_3 = _cursor.getString(_cursorIndexOfFileName_3);
              }
              final Double _tmpAspect_3;
              if (_cursor.isNull(_cursorIndexOfAspect_3)) {
                _tmpAspect_3 = null;
              } else {
                _tmpAspect_3 = _cursor.getDouble(_cursorIndexOfAspect_3);
              }
              final Integer _tmpCropWidth_3;
              if (_cursor.isNull(_cursorIndexOfCropWidth_3)) {
                _tmpCropWidth_3 = null;
              } else {
                _tmpCropWidth_3 = _cursor.getInt(_cursorIndexOfCropWidth_3);
              }
              final Integer _tmpOffsetX_3;
              if (_cursor.isNull(_cursorIndexOfOffsetX_3)) {
                _tmpOffsetX_3 = null;
              } else {
                _tmpOffsetX_3 = _cursor.getInt(_cursorIndexOfOffsetX_3);
              }
              final Integer _tmpOffsetY_3;
              if (_cursor.isNull(_cursorIndexOfOffsetY_3)) {
                _tmpOffsetY_3 = null;
              } else {
                _tmpOffsetY_3 = _cursor.getInt(_cursorIndexOfOffsetY_3);
              }
              final Double _tmpZoom_3;
              if (_cursor.isNull(_cursorIndexOfZoom_3)) {
                _tmpZoom_3 = null;
              } else {
                _tmpZoom_3 = _cursor.getDouble(_cursorIndexOfZoom_3);
              }
              final Boolean _tmpAutoCrop_3;
              final Integer _tmp_9;
              if (_cursor.isNull(_cursorIndexOfAutoCrop_3)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getInt(_cursorIndexOfAutoCrop_3);
              }
              _tmpAutoCrop_3 = _tmp_9 == null ? null : _tmp_9 != 0;
              final String _tmpMimeType_3;
              if (_cursor.isNull(_cursorIndexOfMimeType_3)) {
                _tmpMimeType_3 = null;
              } else {
                _tmpMimeType_3 = _cursor.getString(_cursorIndexOfMimeType_3);
              }
              _tmpData_3 = new ImageAssetData(_tmpId_4,_tmpFileName_3,_tmpAspect_3,_tmpCropWidth_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpZoom_3,_tmpAutoCrop_3,_tmpMimeType_3);
            } else {
              _tmpData_3 = null;
            }
            _tmpSquare1x1 = new ImageAsset(_tmpData_3,_tmpUrl_3);
          } else {
            _tmpSquare1x1 = null;
          }
          _tmpImages = new FeaturedImages(_tmpLandscape16x9,_tmpLandscape3x2,_tmpPortrait2x3,_tmpSquare1x1);
        } else {
          _tmpImages = null;
        }
        final Sponsor _tmpSponsor0;
        // Sponsor depends only on the unprefixed name column. The inner null check repeats the
        // outer condition and always takes the else-free path.
        if (!(_cursor.isNull(_cursorIndexOfSponsorName))) {
          final String _tmpName_2;
          if (_cursor.isNull(_cursorIndexOfSponsorName)) {
            _tmpName_2 = null;
          } else {
            _tmpName_2 = _cursor.getString(_cursorIndexOfSponsorName);
          }
          _tmpSponsor0 = new Sponsor(_tmpName_2);
        } else {
          _tmpSponsor0 = null;
        }
        final Urls _tmpUrls_1;
        if (!(_cursor.isNull(_cursorIndexOfExternal_1) && _cursor.isNull(_cursorIndexOfPath_5) && _cursor.isNull(_cursorIndexOfBrand_5) && _cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6) && _cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7) && _cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8) && _cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9))) {
          final String _tmpExternal_1;
          if (_cursor.isNull(_cursorIndexOfExternal_1)) {
            _tmpExternal_1 = null;
          } else {
            _tmpExternal_1 = _cursor.getString(_cursorIndexOfExternal_1);
          }
          final Canonical _tmpCanonical_5;
          if (!(_cursor.isNull(_cursorIndexOfPath_5) && _cursor.isNull(_cursorIndexOfBrand_5))) {
            final String _tmpPath_5;
            if (_cursor.isNull(_cursorIndexOfPath_5)) {
              _tmpPath_5 = null;
            } else {
              _tmpPath_5 = _cursor.getString(_cursorIndexOfPath_5);
            }
            final String _tmpBrand_5;
            if (_cursor.isNull(_cursorIndexOfBrand_5)) {
              _tmpBrand_5 = null;
            } else {
              _tmpBrand_5 = _cursor.getString(_cursorIndexOfBrand_5);
            }
            _tmpCanonical_5 = new Canonical(_tmpPath_5,_tmpBrand_5);
          } else {
            _tmpCanonical_5 = null;
          }
          final Published _tmpPublished_2;
          if (!(_cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6) && _cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7) && _cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8) && _cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9))) {
            final Canonical _tmpCanonical_6;
            if (!(_cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6))) {
              final String _tmpPath_6;
              if (_cursor.isNull(_cursorIndexOfPath_6)) {
                _tmpPath_6 = null;
              } else {
                _tmpPath_6 = _cursor.getString(_cursorIndexOfPath_6);
              }
              final String _tmpBrand_6;
              if (_cursor.isNull(_cursorIndexOfBrand_6)) {
                _tmpBrand_6 = null;
              } else {
                _tmpBrand_6 = _cursor.getString(_cursorIndexOfBrand_6);
              }
              _tmpCanonical_6 = new Canonical(_tmpPath_6,_tmpBrand_6);
            } else {
              _tmpCanonical_6 = null;
            }
            final Canonical _tmpCanonical_7;
            if (!(_cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7))) {
              final String _tmpPath_7;
              if (_cursor.isNull(_cursorIndexOfPath_7)) {
                _tmpPath_7 = null;
              } else {
                _tmpPath_7 = _cursor.getString(_cursorIndexOfPath_7);
              }
              final String _tmpBrand_7;
              if (_cursor.isNull(_cursorIndexOfBrand_7)) {
                _tmpBrand_7 = null;
              } else {
                _tmpBrand_7 = _cursor.getString(_cursorIndexOfBrand_7);
              }
              _tmpCanonical_7 = new Canonical(_tmpPath_7,_tmpBrand_7);
            } else {
              _tmpCanonical_7 = null;
            }
            final Canonical _tmpCanonical_8;
            if (!(_cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8))) {
              final String _tmpPath_8;
              if (_cursor.isNull(_cursorIndexOfPath_8)) {
                _tmpPath_8 = null;
              } else {
                _tmpPath_8 = _cursor.getString(_cursorIndexOfPath_8);
              }
              final String _tmpBrand_8;
              if (_cursor.isNull(_cursorIndexOfBrand_8)) {
                _tmpBrand_8 = null;
              } else {
                _tmpBrand_8 = _cursor.getString(_cursorIndexOfBrand_8);
              }
              _tmpCanonical_8 = new Canonical(_tmpPath_8,_tmpBrand_8);
            } else {
              _tmpCanonical_8 = null;
            }
            final Canonical _tmpCanonical_9;
            if (!(_cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9))) {
              final String _tmpPath_9;
              if (_cursor.isNull(_cursorIndexOfPath_9)) {
                _tmpPath_9 = null;
              } else {
                _tmpPath_9 = _cursor.getString(_cursorIndexOfPath_9);
              }
              final String _tmpBrand_9;
              if (_cursor.isNull(_cursorIndexOfBrand_9)) {
                _tmpBrand_9 = null;
              } else {
                _tmpBrand_9 = _cursor.getString(_cursorIndexOfBrand_9);
              }
              _tmpCanonical_9 = new Canonical(_tmpPath_9,_tmpBrand_9);
            } else {
              _tmpCanonical_9 = null;
            }
            _tmpPublished_2 = new Published(_tmpCanonical_6,_tmpCanonical_7,_tmpCanonical_8,_tmpCanonical_9);
          } else {
            _tmpPublished_2 = null;
          }
          _tmpUrls_1 = new Urls(_tmpCanonical_5,_tmpExternal_1,_tmpPublished_2);
        } else {
          _tmpUrls_1 = null;
        }
        final Participants _tmpParticipants;
        // Participants is built only when the authors column is non-null. The converter parses
        // that stored string into the author list.
        if (!(_cursor.isNull(_cursorIndexOfAuthors))) {
          final List<Author> _tmpAuthors;
          final String _tmp_10;
          if (_cursor.isNull(_cursorIndexOfAuthors)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getString(_cursorIndexOfAuthors);
          }
          _tmpAuthors = __dataTypeConverter.toAssetAuthors(_tmp_10);
          _tmpParticipants = new Participants(_tmpAuthors);
        } else {
          _tmpParticipants = null;
        }
        // The argument order here must match the Asset constructor. The Category urls and the
        // top-level urls come from two different column groups (category_* and the unprefixed
        // canonical_/published_ columns) and are easy to swap.
        _result = new Asset(_tmpAssetId,_tmpAssetType,_tmpCategory,_tmpDates,_tmpAssetSummary,_tmpTags,_tmpImages,_tmpLabel,_tmpSponsor0,_tmpUrls_1,_tmpParticipants,_tmpSectionKey,_tmpSectionAbout,_tmpSubType);
      } else {
        _result = null;
      }
      // The cursor and the pooled statement are released in finally. This covers the path where a
      // missing column throws partway through reading.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


  @Override
  public Observable<List<String>> findAssetIdsByCategoryPath(String path) {
    // Both placeholders take the same value because SQLite binds each "?" separately. If a brand
    // column is added here, the acquire count and the binds below must grow to match.
    final String _sql = "SELECT assetId FROM asset "
            + "WHERE category_published_smh_path LIKE '%' || ? || '%' "
            + "OR category_published_theage_path LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null path gives LIKE with a NULL operand, which is never true, so the observable emits
    // empty lists.
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    _argIndex = 2;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    // The table name array decides which writes re-trigger the query. The false flag means the
    // query does not run inside a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"asset"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized to the row count. Null assetId values are kept as null entries
          // rather than dropped, so callers can receive nulls in the list.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }


  // Maps each row to an Asset; an embedded object stays null when all of its columns are null.
  @Override
  public List<Asset> findAssetsBySectionKey(final String sectionKey) {
    final String _sql = "SELECT * FROM asset WHERE sectionKey=?";
    // The argument count of 1 must match the single '?' in the query. If a placeholder is added,
    // the count and the bind steps below must change with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as SQL NULL. 'sectionKey = NULL' is never true in SQL, so a null key
    // returns an empty list, not the rows whose sectionKey is null.
    if (sectionKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionKey);
    }
    // Room throws here if the call comes from inside a suspending transaction. That keeps this
    // blocking read off a coroutine transaction's thread.
    __db.assertNotSuspendingTransaction();
    // Passing false returns the live cursor without copying it into memory. Passing null means the
    // query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is missing from the table. A rename in the entity must be
      // matched here, or every call fails before any row is read.
      final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
      final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfSectionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionKey");
      final int _cursorIndexOfSectionAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionAbout");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      // The category_ prefix keeps the embedded category's columns apart from the asset's own
      // unprefixed name, external, canonical_ and published_ columns further down.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "category_external");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "category_canonical_path");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "category_canonical_brand");
      final int _cursorIndexOfPath_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_smh_path");
      final int _cursorIndexOfBrand_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_smh_brand");
      final int _cursorIndexOfPath_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_theage_path");
      final int _cursorIndexOfBrand_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_theage_brand");
      final int _cursorIndexOfPath_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_canberratimes_path");
      final int _cursorIndexOfBrand_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_canberratimes_brand");
      final int _cursorIndexOfPath_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_watoday_path");
      final int _cursorIndexOfBrand_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_watoday_brand");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfFirstPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPublished");
      final int _cursorIndexOfLastPostPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPostPublished");
      final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
      final int _cursorIndexOfByline = CursorUtil.getColumnIndexOrThrow(_cursor, "byline");
      final int _cursorIndexOfLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
      final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
      final int _cursorIndexOfSecondaryTag = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryTag");
      final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_context");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_description");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_displayName");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_name");
      final int _cursorIndexOfPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_publicId");
      // There are four image slots, each with the same ten columns, told apart only by prefix. The
      // _1 to _3 suffixes on these indexes follow slot order: 3x2, 2x3, then 1x1.
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_url");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_fileName");
      final int _cursorIndexOfAspect = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_aspect");
      final int _cursorIndexOfCropWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_cropWidth");
      final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_offsetX");
      final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_offsetY");
      final int _cursorIndexOfZoom = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_zoom");
      final int _cursorIndexOfAutoCrop = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_autoCrop");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_mimeType");
      final int _cursorIndexOfUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_url");
      final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_id");
      final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_fileName");
      final int _cursorIndexOfAspect_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_aspect");
      final int _cursorIndexOfCropWidth_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_cropWidth");
      final int _cursorIndexOfOffsetX_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_offsetX");
      final int _cursorIndexOfOffsetY_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_offsetY");
      final int _cursorIndexOfZoom_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_zoom");
      final int _cursorIndexOfAutoCrop_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_autoCrop");
      final int _cursorIndexOfMimeType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_mimeType");
      final int _cursorIndexOfUrl_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_url");
      final int _cursorIndexOfId_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_id");
      final int _cursorIndexOfFileName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_fileName");
      final int _cursorIndexOfAspect_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_aspect");
      final int _cursorIndexOfCropWidth_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_cropWidth");
      final int _cursorIndexOfOffsetX_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_offsetX");
      final int _cursorIndexOfOffsetY_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_offsetY");
      final int _cursorIndexOfZoom_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_zoom");
      final int _cursorIndexOfAutoCrop_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_autoCrop");
      final int _cursorIndexOfMimeType_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_mimeType");
      final int _cursorIndexOfUrl_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_url");
      final int _cursorIndexOfId_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_id");
      final int _cursorIndexOfFileName_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_fileName");
      final int _cursorIndexOfAspect_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_aspect");
      final int _cursorIndexOfCropWidth_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_cropWidth");
      final int _cursorIndexOfOffsetX_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_offsetX");
      final int _cursorIndexOfOffsetY_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_offsetY");
      final int _cursorIndexOfZoom_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_zoom");
      final int _cursorIndexOfAutoCrop_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_autoCrop");
      final int _cursorIndexOfMimeType_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_mimeType");
      // This unprefixed "name" column holds the sponsor's name. It is not the category name or the
      // tag name.
      final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfExternal_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
      // These unprefixed URL columns fill the asset's own Urls. The category_ set above fills the
      // category's Urls.
      final int _cursorIndexOfPath_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_path");
      final int _cursorIndexOfBrand_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_brand");
      final int _cursorIndexOfPath_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_smh_path");
      final int _cursorIndexOfBrand_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_smh_brand");
      final int _cursorIndexOfPath_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_theage_path");
      final int _cursorIndexOfBrand_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_theage_brand");
      final int _cursorIndexOfPath_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_canberratimes_path");
      final int _cursorIndexOfBrand_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_canberratimes_brand");
      final int _cursorIndexOfPath_9 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_watoday_path");
      final int _cursorIndexOfBrand_9 = CursorUtil.getColumnIndexOrThrow(_cursor, "published_watoday_brand");
      final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
      // The list is presized to the row count, so adding rows never grows the backing array.
      final List<Asset> _result = new ArrayList<Asset>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Asset _item;
        final String _tmpAssetId;
        if (_cursor.isNull(_cursorIndexOfAssetId)) {
          _tmpAssetId = null;
        } else {
          _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
        }
        final String _tmpAssetType;
        if (_cursor.isNull(_cursorIndexOfAssetType)) {
          _tmpAssetType = null;
        } else {
          _tmpAssetType = _cursor.getString(_cursorIndexOfAssetType);
        }
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        final String _tmpAssetSectionKey;
        if (_cursor.isNull(_cursorIndexOfSectionKey)) {
          _tmpAssetSectionKey = null;
        } else {
          _tmpAssetSectionKey = _cursor.getString(_cursorIndexOfSectionKey);
        }
        final String _tmpSectionAbout;
        if (_cursor.isNull(_cursorIndexOfSectionAbout)) {
          _tmpSectionAbout = null;
        } else {
          _tmpSectionAbout = _cursor.getString(_cursorIndexOfSectionAbout);
        }
        final String _tmpSubType;
        if (_cursor.isNull(_cursorIndexOfSubType)) {
          _tmpSubType = null;
        } else {
          _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
        }
        final Category _tmpCategory;
        // The Category is built if any one of its 13 columns is non-null. If only category_id is
        // set, the result is a Category with a null name and null Urls.
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4)) {
          _tmpCategory = null;
        } else {
          final long _tmpId;
          // The id has no null check because Category takes a primitive long. If the id column is
          // null while another category column is not, the id comes out as 0.
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final Urls _tmpUrls;
          // Urls stays null unless external or at least one canonical or published path or brand
          // is set. The id and name alone do not create it.
          if (_cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand) && _cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4)) {
            _tmpUrls = null;
          } else {
            final String _tmpExternal;
            if (_cursor.isNull(_cursorIndexOfExternal)) {
              _tmpExternal = null;
            } else {
              _tmpExternal = _cursor.getString(_cursorIndexOfExternal);
            }
            final Canonical _tmpCanonical;
            // A Canonical is created when either its path or its brand is present. The other field
            // may then be null.
            if (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfBrand)) {
              _tmpCanonical = null;
            } else {
              final String _tmpPath;
              if (_cursor.isNull(_cursorIndexOfPath)) {
                _tmpPath = null;
              } else {
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
              }
              final String _tmpBrand;
              if (_cursor.isNull(_cursorIndexOfBrand)) {
                _tmpBrand = null;
              } else {
                _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
              }
              _tmpCanonical = new Canonical(_tmpPath,_tmpBrand);
            }
            final Published _tmpPublished;
            // Published is null only when all four path and brand pairs are null. Otherwise each
            // pair below becomes its own Canonical or null on its own.
            if (_cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1) && _cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2) && _cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3) && _cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4)) {
              _tmpPublished = null;
            } else {
              final Canonical _tmpSmh;
              if (_cursor.isNull(_cursorIndexOfPath_1) && _cursor.isNull(_cursorIndexOfBrand_1)) {
                _tmpSmh = null;
              } else {
                final String _tmpPath_1;
                if (_cursor.isNull(_cursorIndexOfPath_1)) {
                  _tmpPath_1 = null;
                } else {
                  _tmpPath_1 = _cursor.getString(_cursorIndexOfPath_1);
                }
                final String _tmpBrand_1;
                if (_cursor.isNull(_cursorIndexOfBrand_1)) {
                  _tmpBrand_1 = null;
                } else {
                  _tmpBrand_1 = _cursor.getString(_cursorIndexOfBrand_1);
                }
                _tmpSmh = new Canonical(_tmpPath_1,_tmpBrand_1);
              }
              final Canonical _tmpTheage;
              if (_cursor.isNull(_cursorIndexOfPath_2) && _cursor.isNull(_cursorIndexOfBrand_2)) {
                _tmpTheage = null;
              } else {
                final String _tmpPath_2;
                if (_cursor.isNull(_cursorIndexOfPath_2)) {
                  _tmpPath_2 = null;
                } else {
                  _tmpPath_2 = _cursor.getString(_cursorIndexOfPath_2);
                }
                final String _tmpBrand_2;
                if (_cursor.isNull(_cursorIndexOfBrand_2)) {
                  _tmpBrand_2 = null;
                } else {
                  _tmpBrand_2 = _cursor.getString(_cursorIndexOfBrand_2);
                }
                _tmpTheage = new Canonical(_tmpPath_2,_tmpBrand_2);
              }
              final Canonical _tmpCanberra;
              if (_cursor.isNull(_cursorIndexOfPath_3) && _cursor.isNull(_cursorIndexOfBrand_3)) {
                _tmpCanberra = null;
              } else {
                final String _tmpPath_3;
                if (_cursor.isNull(_cursorIndexOfPath_3)) {
                  _tmpPath_3 = null;
                } else {
                  _tmpPath_3 = _cursor.getString(_cursorIndexOfPath_3);
                }
                final String _tmpBrand_3;
                if (_cursor.isNull(_cursorIndexOfBrand_3)) {
                  _tmpBrand_3 = null;
                } else {
                  _tmpBrand_3 = _cursor.getString(_cursorIndexOfBrand_3);
                }
                _tmpCanberra = new Canonical(_tmpPath_3,_tmpBrand_3);
              }
              final Canonical _tmpWatoday;
              if (_cursor.isNull(_cursorIndexOfPath_4) && _cursor.isNull(_cursorIndexOfBrand_4)) {
                _tmpWatoday = null;
              } else {
                final String _tmpPath_4;
                if (_cursor.isNull(_cursorIndexOfPath_4)) {
                  _tmpPath_4 = null;
                } else {
                  _tmpPath_4 = _cursor.getString(_cursorIndexOfPath_4);
                }
                final String _tmpBrand_4;
                if (_cursor.isNull(_cursorIndexOfBrand_4)) {
                  _tmpBrand_4 = null;
                } else {
                  _tmpBrand_4 = _cursor.getString(_cursorIndexOfBrand_4);
                }
                _tmpWatoday = new Canonical(_tmpPath_4,_tmpBrand_4);
              }
              _tmpPublished = new Published(_tmpSmh,_tmpTheage,_tmpCanberra,_tmpWatoday);
            }
            _tmpUrls = new Urls(_tmpCanonical,_tmpExternal,_tmpPublished);
          }
          _tmpCategory = new Category(_tmpId,_tmpName,_tmpUrls);
        }
        final ArticleDates _tmpDates;
        // Dates are kept if any of the four timestamps is present. A timestamp that is missing is
        // still passed as null to the converter, which decides what a null DateTime looks like.
        if (_cursor.isNull(_cursorIndexOfPublished) && _cursor.isNull(_cursorIndexOfModified) && _cursor.isNull(_cursorIndexOfFirstPublished) && _cursor.isNull(_cursorIndexOfLastPostPublished)) {
          _tmpDates = null;
        } else {
          final Long _tmpPublished_1;
          if (_cursor.isNull(_cursorIndexOfPublished)) {
            _tmpPublished_1 = null;
          } else {
            // Timestamps are stored as longs and turned into DateTime by the converter. The stored
            // unit is whatever the converter expects.
            _tmpPublished_1 = _cursor.getLong(_cursorIndexOfPublished);
          }
          final DateTime _tmpPublished_2;
          _tmpPublished_2 = __dataTypeConverter.toDateTime(_tmpPublished_1);
          final Long _tmpModified;
          if (_cursor.isNull(_cursorIndexOfModified)) {
            _tmpModified = null;
          } else {
            _tmpModified = _cursor.getLong(_cursorIndexOfModified);
          }
          final DateTime _tmpModified_1;
          _tmpModified_1 = __dataTypeConverter.toDateTime(_tmpModified);
          final Long _tmpFirstPublished;
          if (_cursor.isNull(_cursorIndexOfFirstPublished)) {
            _tmpFirstPublished = null;
          } else {
            _tmpFirstPublished = _cursor.getLong(_cursorIndexOfFirstPublished);
          }
          final DateTime _tmpFirstPublished_1;
          _tmpFirstPublished_1 = __dataTypeConverter.toDateTime(_tmpFirstPublished);
          final Long _tmpLastPostPublished;
          if (_cursor.isNull(_cursorIndexOfLastPostPublished)) {
            _tmpLastPostPublished = null;
          } else {
            _tmpLastPostPublished = _cursor.getLong(_cursorIndexOfLastPostPublished);
          }
          final DateTime _tmpLastPostPublished_1;
          _tmpLastPostPublished_1 = __dataTypeConverter.toDateTime(_tmpLastPostPublished);
          _tmpDates = new ArticleDates(_tmpPublished_2,_tmpModified_1,_tmpFirstPublished_1,_tmpLastPostPublished_1);
        }
        final AssetSummary _tmpSummary;
        // The summary exists if any one of about, byline, live or headline is set. For example, a
        // row with only live = 0 yields a summary whose live is false and whose other fields are
        // null.
        if (_cursor.isNull(_cursorIndexOfAbout) && _cursor.isNull(_cursorIndexOfByline) && _cursor.isNull(_cursorIndexOfLive) && _cursor.isNull(_cursorIndexOfHeadline)) {
          _tmpSummary = null;
        } else {
          final String _tmpAbout;
          if (_cursor.isNull(_cursorIndexOfAbout)) {
            _tmpAbout = null;
          } else {
            _tmpAbout = _cursor.getString(_cursorIndexOfAbout);
          }
          final String _tmpByline;
          if (_cursor.isNull(_cursorIndexOfByline)) {
            _tmpByline = null;
          } else {
            _tmpByline = _cursor.getString(_cursorIndexOfByline);
          }
          final Boolean _tmpLive;
          final Integer _tmpLive_1;
          if (_cursor.isNull(_cursorIndexOfLive)) {
            _tmpLive_1 = null;
          } else {
            // The flag is stored as an integer.
            _tmpLive_1 = _cursor.getInt(_cursorIndexOfLive);
          }
          if (_tmpLive_1 == null) {
            _tmpLive = null;
          } else {
            // Any non-zero value counts as true. 1 and 2 both give true, only 0 gives false, and
            // NULL stays null rather than false.
            _tmpLive = _tmpLive_1 != 0;
          }
          final Headline _tmpHeadline;
          // A Headline is created only when the headline text column is non-null. Its one field is
          // never null here.
          if (!(_cursor.isNull(_cursorIndexOfHeadline))) {
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfHeadline)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfHeadline);
            }
            _tmpHeadline = new Headline(_tmpText);
          } else {
            _tmpHeadline = null;
          }
          _tmpSummary = new AssetSummary(_tmpAbout,_tmpHeadline,_tmpByline,_tmpLive);
        }
        final Tags _tmpTags;
        // Tags is built when either the secondary tag string or any primary tag column is present.
        // So a row with only secondary tags gives a Tags with a null primary tag.
        if (_cursor.isNull(_cursorIndexOfSecondaryTag) && _cursor.isNull(_cursorIndexOfContext) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPublicId)) {
          _tmpTags = null;
        } else {
          final String _tmpSecondaryTagsString;
          if (_cursor.isNull(_cursorIndexOfSecondaryTag)) {
            _tmpSecondaryTagsString = null;
          } else {
            _tmpSecondaryTagsString = _cursor.getString(_cursorIndexOfSecondaryTag);
          }
          final List<Tag> _tmpSecondaryTag;
          // The stored string is parsed into a list by the converter. It can be called with null
          // when only primary tag columns are set, and the converter's result for null is passed
          // on as is.
          _tmpSecondaryTag = __dataTypeConverter.toAssetTags(_tmpSecondaryTagsString);
          final Tag _tmpPrimaryTag;
          // The primary Tag is null only when all five primary tag columns are null. Any single
          // value, such as publicId alone, produces a Tag.
          if (_cursor.isNull(_cursorIndexOfContext) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfPublicId)) {
            _tmpPrimaryTag = null;
          } else {
            final String _tmpContext;
            if (_cursor.isNull(_cursorIndexOfContext)) {
              _tmpContext = null;
            } else {
              _tmpContext = _cursor.getString(_cursorIndexOfContext);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpName_1;
            if (_cursor.isNull(_cursorIndexOfName_1)) {
              _tmpName_1 = null;
            } else {
              _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
            }
            final String _tmpPublicId;
            if (_cursor.isNull(_cursorIndexOfPublicId)) {
              _tmpPublicId = null;
            } else {
              _tmpPublicId = _cursor.getString(_cursorIndexOfPublicId);
            }
            _tmpPrimaryTag = new Tag(_tmpContext,_tmpDescription,_tmpDisplayName,_tmpName_1,_tmpPublicId);
          }
          _tmpTags = new Tags(_tmpPrimaryTag,_tmpSecondaryTag);
        }
        final FeaturedImages _tmpFeaturedImages;
        // FeaturedImages is null only when all forty image columns are null. If any one column is
        // set, the object exists, and slots with no data are null inside it.
        if (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfUrl_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1) && _cursor.isNull(_cursorIndexOfUrl_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2) && _cursor.isNull(_cursorIndexOfUrl_3) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3)) {
          _tmpFeaturedImages = null;
        } else {
          final ImageAsset _tmpLandscape16x9;
          // A slot's ImageAsset exists if its URL or any data column is set. A URL alone gives an
          // ImageAsset whose data is null.
          if (_cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType)) {
            _tmpLandscape16x9 = null;
          } else {
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final ImageAssetData _tmpData;
            // The data object is checked apart from the URL. All nine data columns must be null
            // for it to be left out.
            if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfFileName) && _cursor.isNull(_cursorIndexOfAspect) && _cursor.isNull(_cursorIndexOfCropWidth) && _cursor.isNull(_cursorIndexOfOffsetX) && _cursor.isNull(_cursorIndexOfOffsetY) && _cursor.isNull(_cursorIndexOfZoom) && _cursor.isNull(_cursorIndexOfAutoCrop) && _cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpData = null;
            } else {
              final String _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              }
              final String _tmpFileName;
              if (_cursor.isNull(_cursorIndexOfFileName)) {
                _tmpFileName = null;
              } else {
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
              }
              final Double _tmpAspect;
              if (_cursor.isNull(_cursorIndexOfAspect)) {
                _tmpAspect = null;
              } else {
                // Aspect and zoom are read as doubles, while crop width and offsets are read as
                // ints. Each stays null when its column is NULL, rather than turning into 0.
                _tmpAspect = _cursor.getDouble(_cursorIndexOfAspect);
              }
              final Integer _tmpCropWidth;
              if (_cursor.isNull(_cursorIndexOfCropWidth)) {
                _tmpCropWidth = null;
              } else {
                _tmpCropWidth = _cursor.getInt(_cursorIndexOfCropWidth);
              }
              final Integer _tmpOffsetX;
              if (_cursor.isNull(_cursorIndexOfOffsetX)) {
                _tmpOffsetX = null;
              } else {
                _tmpOffsetX = _cursor.getInt(_cursorIndexOfOffsetX);
              }
              final Integer _tmpOffsetY;
              if (_cursor.isNull(_cursorIndexOfOffsetY)) {
                _tmpOffsetY = null;
              } else {
                _tmpOffsetY = _cursor.getInt(_cursorIndexOfOffsetY);
              }
              final Double _tmpZoom;
              if (_cursor.isNull(_cursorIndexOfZoom)) {
                _tmpZoom = null;
              } else {
                _tmpZoom = _cursor.getDouble(_cursorIndexOfZoom);
              }
              final Boolean _tmpAutoCrop;
              final Integer _tmpAutoCrop_1;
              if (_cursor.isNull(_cursorIndexOfAutoCrop)) {
                _tmpAutoCrop_1 = null;
              } else {
                _tmpAutoCrop_1 = _cursor.getInt(_cursorIndexOfAutoCrop);
              }
              if (_tmpAutoCrop_1 == null) {
                _tmpAutoCrop = null;
              } else {
                // autoCrop follows the same integer-to-boolean rule as live: non-zero is true, 0
                // is false, and NULL stays null.
                _tmpAutoCrop = _tmpAutoCrop_1 != 0;
              }
              final String _tmpMimeType;
              if (_cursor.isNull(_cursorIndexOfMimeType)) {
                _tmpMimeType = null;
              } else {
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
              }
              // The argument order must follow the ImageAssetData constructor: id, fileName,
              // aspect, cropWidth, offsetX, offsetY, zoom, autoCrop, mimeType.
              _tmpData = new ImageAssetData(_tmpId_1,_tmpFileName,_tmpAspect,_tmpCropWidth,_tmpOffsetX,_tmpOffsetY,_tmpZoom,_tmpAutoCrop,_tmpMimeType);
            }
            _tmpLandscape16x9 = new ImageAsset(_tmpData,_tmpUrl);
          }
          final ImageAsset _tmpLandscape3x2;
          if (_cursor.isNull(_cursorIndexOfUrl_1) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1)) {
            _tmpLandscape3x2 = null;
          } else {
            final String _tmpUrl_1;
            if (_cursor.isNull(_cursorIndexOfUrl_1)) {
              _tmpUrl_1 = null;
            } else {
              _tmpUrl_1 = _cursor.getString(_cursorIndexOfUrl_1);
            }
            final ImageAssetData _tmpData_1;
            if (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfFileName_1) && _cursor.isNull(_cursorIndexOfAspect_1) && _cursor.isNull(_cursorIndexOfCropWidth_1) && _cursor.isNull(_cursorIndexOfOffsetX_1) && _cursor.isNull(_cursorIndexOfOffsetY_1) && _cursor.isNull(_cursorIndexOfZoom_1) && _cursor.isNull(_cursorIndexOfAutoCrop_1) && _cursor.isNull(_cursorIndexOfMimeType_1)) {
              _tmpData_1 = null;
            } else {
              final String _tmpId_2;
              if (_cursor.isNull(_cursorIndexOfId_2)) {
                _tmpId_2 = null;
              } else {
                _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
              }
              final String _tmpFileName_1;
              if (_cursor.isNull(_cursorIndexOfFileName_1)) {
                _tmpFileName_1 = null;
              } else {
                _tmpFileName_1 = _cursor.getString(_cursorIndexOfFileName_1);
              }
              final Double _tmpAspect_1;
              if (_cursor.isNull(_cursorIndexOfAspect_1)) {
                _tmpAspect_1 = null;
              } else {
                _tmpAspect_1 = _cursor.getDouble(_cursorIndexOfAspect_1);
              }
              final Integer _tmpCropWidth_1;
              if (_cursor.isNull(_cursorIndexOfCropWidth_1)) {
                _tmpCropWidth_1 = null;
              } else {
                _tmpCropWidth_1 = _cursor.getInt(_cursorIndexOfCropWidth_1);
              }
              final Integer _tmpOffsetX_1;
              if (_cursor.isNull(_cursorIndexOfOffsetX_1)) {
                _tmpOffsetX_1 = null;
              } else {
                _tmpOffsetX_1 = _cursor.getInt(_cursorIndexOfOffsetX_1);
              }
              final Integer _tmpOffsetY_1;
              if (_cursor.isNull(_cursorIndexOfOffsetY_1)) {
                _tmpOffsetY_1 = null;
              } else {
                _tmpOffsetY_1 = _cursor.getInt(_cursorIndexOfOffsetY_1);
              }
              final Double _tmpZoom_1;
              if (_cursor.isNull(_cursorIndexOfZoom_1)) {
                _tmpZoom_1 = null;
              } else {
                _tmpZoom_1 = _cursor.getDouble(_cursorIndexOfZoom_1);
              }
              final Boolean _tmpAutoCrop_2;
              final Integer _tmpAutoCrop_3;
              if (_cursor.isNull(_cursorIndexOfAutoCrop_1)) {
                _tmpAutoCrop_3 = null;
              } else {
                _tmpAutoCrop_3 = _cursor.getInt(_cursorIndexOfAutoCrop_1);
              }
              if (_tmpAutoCrop_3 == null) {
                _tmpAutoCrop_2 = null;
              } else {
                _tmpAutoCrop_2 = _tmpAutoCrop_3 != 0;
              }
              final String _tmpMimeType_1;
              if (_cursor.isNull(_cursorIndexOfMimeType_1)) {
                _tmpMimeType_1 = null;
              } else {
                _tmpMimeType_1 = _cursor.getString(_cursorIndexOfMimeType_1);
              }
              _tmpData_1 = new ImageAssetData(_tmpId_2,_tmpFileName_1,_tmpAspect_1,_tmpCropWidth_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpZoom_1,_tmpAutoCrop_2,_tmpMimeType_1);
            }
            _tmpLandscape3x2 = new ImageAsset(_tmpData_1,_tmpUrl_1);
          }
          final ImageAsset _tmpPortrait2x3;
          if (_cursor.isNull(_cursorIndexOfUrl_2) && _cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2)) {
            _tmpPortrait2x3 = null;
          } else {
            final String _tmpUrl_2;
            if (_cursor.isNull(_cursorIndexOfUrl_2)) {
              _tmpUrl_2 = null;
            } else {
              _tmpUrl_2 = _cursor.getString(_cursorIndexOfUrl_2);
            }
            final ImageAssetData _tmpData_2;
            if (_cursor.isNull(_cursorIndexOfId_3) && _cursor.isNull(_cursorIndexOfFileName_2) && _cursor.isNull(_cursorIndexOfAspect_2) && _cursor.isNull(_cursorIndexOfCropWidth_2) && _cursor.isNull(_cursorIndexOfOffsetX_2) && _cursor.isNull(_cursorIndexOfOffsetY_2) && _cursor.isNull(_cursorIndexOfZoom_2) && _cursor.isNull(_cursorIndexOfAutoCrop_2) && _cursor.isNull(_cursorIndexOfMimeType_2)) {
              _tmpData_2 = null;
            } else {
              final String _tmpId_3;
              if (_cursor.isNull(_cursorIndexOfId_3)) {
                _tmpId_3 = null;
              } else {
                _tmpId_3 = _cursor.getString(_cursorIndexOfId_3);
              }
              final String _tmpFileName_2;
              if (_cursor.isNull(_cursorIndexOfFileName_2)) {
                _tmpFileName_2 = null;
              } else {
                _tmpFileName_2 = _cursor.getString(_cursorIndexOfFileName_2);
              }
              final Double _tmpAspect_2;
              if (_cursor.isNull(_cursorIndexOfAspect_2)) {
                _tmpAspect_2 = null;
              } else {
                _tmpAspect_2 = _cursor.getDouble(_cursorIndexOfAspect_2);
              }
              final Integer _tmpCropWidth_2;
              if (_cursor.isNull(_cursorIndexOfCropWidth_2)) {
                _tmpCropWidth_2 = null;
              } else {
                _tmpCropWidth_2 = _cursor.getInt(_cursorIndexOfCropWidth_2);
              }
              final Integer _tmpOffsetX_2;
              if (_cursor.isNull(_cursorIndexOfOffsetX_2)) {
                _tmpOffsetX_2 = null;
              } else {
                _tmpOffsetX_2 = _cursor.getInt(_cursorIndexOfOffsetX_2);
              }
              final Integer _tmpOffsetY_2;
              if (_cursor.isNull(_cursorIndexOfOffsetY_2)) {
                _tmpOffsetY_2 = null;
              } else {
                _tmpOffsetY_2 = _cursor.getInt(_cursorIndexOfOffsetY_2);
              }
              final Double _tmpZoom_2;
              if (_cursor.isNull(_cursorIndexOfZoom_2)) {
                _tmpZoom_2 = null;
              } else {
                _tmpZoom_2 = _cursor.getDouble(_cursorIndexOfZoom_2);
              }
              final Boolean _tmpAutoCrop_4;
              final Integer _tmpAutoCrop_5;
              if (_cursor.isNull(_cursorIndexOfAutoCrop_2)) {
                _tmpAutoCrop_5 = null;
              } else {
                _tmpAutoCrop_5 = _cursor.getInt(_cursorIndexOfAutoCrop_2);
              }
              if (_tmpAutoCrop_5 == null) {
                _tmpAutoCrop_4 = null;
              } else {
                _tmpAutoCrop_4 = _tmpAutoCrop_5 != 0;
              }
              final String _tmpMimeType_2;
              if (_cursor.isNull(_cursorIndexOfMimeType_2)) {
                _tmpMimeType_2 = null;
              } else {
                _tmpMimeType_2 = _cursor.getString(_cursorIndexOfMimeType_2);
              }
              _tmpData_2 = new ImageAssetData(_tmpId_3,_tmpFileName_2,_tmpAspect_2,_tmpCropWidth_2,_tmpOffsetX_2,_tmpOffsetY_2,_tmpZoom_2,_tmpAutoCrop_4,_tmpMimeType_2);
            }
            _tmpPortrait2x3 = new ImageAsset(_tmpData_2,_tmpUrl_2);
          }
          final ImageAsset _tmpSquare1x1;
          if (_cursor.isNull(_cursorIndexOfUrl_3) && _cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3)) {
            _tmpSquare1x1 = null;
          } else {
            final String _tmpUrl_3;
            if (_cursor.isNull(_cursorIndexOfUrl_3)) {
              _tmpUrl_3 = null;
            } else {
              _tmpUrl_3 = _cursor.getString(_cursorIndexOfUrl_3);
            }
            final ImageAssetData _tmpData_3;
            if (_cursor.isNull(_cursorIndexOfId_4) && _cursor.isNull(_cursorIndexOfFileName_3) && _cursor.isNull(_cursorIndexOfAspect_3) && _cursor.isNull(_cursorIndexOfCropWidth_3) && _cursor.isNull(_cursorIndexOfOffsetX_3) && _cursor.isNull(_cursorIndexOfOffsetY_3) && _cursor.isNull(_cursorIndexOfZoom_3) && _cursor.isNull(_cursorIndexOfAutoCrop_3) && _cursor.isNull(_cursorIndexOfMimeType_3)) {
              _tmpData_3 = null;
            } else {
              final String _tmpId_4;
              if (_cursor.isNull(_cursorIndexOfId_4)) {
                _tmpId_4 = null;
              } else {
                _tmpId_4 = _cursor.getString(_cursorIndexOfId_4);
              }
              final String _tmpFileName_3;
              if (_cursor.isNull(_cursorIndexOfFileName_3)) {
                _tmpFileName_3 = null;
              } else {
                _tmpFileName_3 = _cursor.getString(_cursorIndexOfFileName_3);
              }
              final Double _tmpAspect_3;
              if (_cursor.isNull(_cursorIndexOfAspect_3)) {
                _tmpAspect_3 = null;
              } else {
                _tmpAspect_3 = _cursor.getDouble(_cursorIndexOfAspect_3);
              }
              final Integer _tmpCropWidth_3;
              if (_cursor.isNull(_cursorIndexOfCropWidth_3)) {
                _tmpCropWidth_3 = null;
              } else {
                _tmpCropWidth_3 = _cursor.getInt(_cursorIndexOfCropWidth_3);
              }
              final Integer _tmpOffsetX_3;
              if (_cursor.isNull(_cursorIndexOfOffsetX_3)) {
                _tmpOffsetX_3 = null;
              } else {
                _tmpOffsetX_3 = _cursor.getInt(_cursorIndexOfOffsetX_3);
              }
              final Integer _tmpOffsetY_3;
              if (_cursor.isNull(_cursorIndexOfOffsetY_3)) {
                _tmpOffsetY_3 = null;
              } else {
                _tmpOffsetY_3 = _cursor.getInt(_cursorIndexOfOffsetY_3);
              }
              final Double _tmpZoom_3;
              if (_cursor.isNull(_cursorIndexOfZoom_3)) {
                _tmpZoom_3 = null;
              } else {
                _tmpZoom_3 = _cursor.getDouble(_cursorIndexOfZoom_3);
              }
              final Boolean _tmpAutoCrop_6;
              final Integer _tmpAutoCrop_7;
              if (_cursor.isNull(_cursorIndexOfAutoCrop_3)) {
                _tmpAutoCrop_7 = null;
              } else {
                _tmpAutoCrop_7 = _cursor.getInt(_cursorIndexOfAutoCrop_3);
              }
              if (_tmpAutoCrop_7 == null) {
                _tmpAutoCrop_6 = null;
              } else {
                _tmpAutoCrop_6 = _tmpAutoCrop_7 != 0;
              }
              final String _tmpMimeType_3;
              if (_cursor.isNull(_cursorIndexOfMimeType_3)) {
                _tmpMimeType_3 = null;
              } else {
                _tmpMimeType_3 = _cursor.getString(_cursorIndexOfMimeType_3);
              }
              _tmpData_3 = new ImageAssetData(_tmpId_4,_tmpFileName_3,_tmpAspect_3,_tmpCropWidth_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpZoom_3,_tmpAutoCrop_6,_tmpMimeType_3);
            }
            _tmpSquare1x1 = new ImageAsset(_tmpData_3,_tmpUrl_3);
          }
          _tmpFeaturedImages = new FeaturedImages(_tmpLandscape16x9,_tmpLandscape3x2,_tmpPortrait2x3,_tmpSquare1x1);
        }
        final Sponsor _tmpSponsor;
        // A Sponsor is created only when the sponsor name is non-null, so its name is never null.
        if (!(_cursor.isNull(_cursorIndexOfName_2))) {
          final String _tmpName_2;
          if (_cursor.isNull(_cursorIndexOfName_2)) {
            _tmpName_2 = null;
          } else {
            _tmpName_2 = _cursor.getString(_cursorIndexOfName_2);
          }
          _tmpSponsor = new Sponsor(_tmpName_2);
        } else {
          _tmpSponsor = null;
        }
        final Urls _tmpUrls_1;
        // The asset's own Urls follows the same nesting and null rules as the category's Urls
        // above, but uses the unprefixed columns.
        if (_cursor.isNull(_cursorIndexOfExternal_1) && _cursor.isNull(_cursorIndexOfPath_5) && _cursor.isNull(_cursorIndexOfBrand_5) && _cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6) && _cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7) && _cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8) && _cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9)) {
          _tmpUrls_1 = null;
        } else {
          final String _tmpExternal_1;
          if (_cursor.isNull(_cursorIndexOfExternal_1)) {
            _tmpExternal_1 = null;
          } else {
            _tmpExternal_1 = _cursor.getString(_cursorIndexOfExternal_1);
          }
          final Canonical _tmpCanonical_1;
          if (_cursor.isNull(_cursorIndexOfPath_5) && _cursor.isNull(_cursorIndexOfBrand_5)) {
            _tmpCanonical_1 = null;
          } else {
            final String _tmpPath_5;
            if (_cursor.isNull(_cursorIndexOfPath_5)) {
              _tmpPath_5 = null;
            } else {
              _tmpPath_5 = _cursor.getString(_cursorIndexOfPath_5);
            }
            final String _tmpBrand_5;
            if (_cursor.isNull(_cursorIndexOfBrand_5)) {
              _tmpBrand_5 = null;
            } else {
              _tmpBrand_5 = _cursor.getString(_cursorIndexOfBrand_5);
            }
            _tmpCanonical_1 = new Canonical(_tmpPath_5,_tmpBrand_5);
          }
          final Published _tmpPublished_3;
          if (_cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6) && _cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7) && _cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8) && _cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9)) {
            _tmpPublished_3 = null;
          } else {
            final Canonical _tmpSmh_1;
            if (_cursor.isNull(_cursorIndexOfPath_6) && _cursor.isNull(_cursorIndexOfBrand_6)) {
              _tmpSmh_1 = null;
            } else {
              final String _tmpPath_6;
              if (_cursor.isNull(_cursorIndexOfPath_6)) {
                _tmpPath_6 = null;
              } else {
                _tmpPath_6 = _cursor.getString(_cursorIndexOfPath_6);
              }
              final String _tmpBrand_6;
              if (_cursor.isNull(_cursorIndexOfBrand_6)) {
                _tmpBrand_6 = null;
              } else {
                _tmpBrand_6 = _cursor.getString(_cursorIndexOfBrand_6);
              }
              _tmpSmh_1 = new Canonical(_tmpPath_6,_tmpBrand_6);
            }
            final Canonical _tmpTheage_1;
            if (_cursor.isNull(_cursorIndexOfPath_7) && _cursor.isNull(_cursorIndexOfBrand_7)) {
              _tmpTheage_1 = null;
            } else {
              final String _tmpPath_7;
              if (_cursor.isNull(_cursorIndexOfPath_7)) {
                _tmpPath_7 = null;
              } else {
                _tmpPath_7 = _cursor.getString(_cursorIndexOfPath_7);
              }
              final String _tmpBrand_7;
              if (_cursor.isNull(_cursorIndexOfBrand_7)) {
                _tmpBrand_7 = null;
              } else {
                _tmpBrand_7 = _cursor.getString(_cursorIndexOfBrand_7);
              }
              _tmpTheage_1 = new Canonical(_tmpPath_7,_tmpBrand_7);
            }
            final Canonical _tmpCanberra_1;
            if (_cursor.isNull(_cursorIndexOfPath_8) && _cursor.isNull(_cursorIndexOfBrand_8)) {
              _tmpCanberra_1 = null;
            } else {
              final String _tmpPath_8;
              if (_cursor.isNull(_cursorIndexOfPath_8)) {
                _tmpPath_8 = null;
              } else {
                _tmpPath_8 = _cursor.getString(_cursorIndexOfPath_8);
              }
              final String _tmpBrand_8;
              if (_cursor.isNull(_cursorIndexOfBrand_8)) {
                _tmpBrand_8 = null;
              } else {
                _tmpBrand_8 = _cursor.getString(_cursorIndexOfBrand_8);
              }
              _tmpCanberra_1 = new Canonical(_tmpPath_8,_tmpBrand_8);
            }
            final Canonical _tmpWatoday_1;
            if (_cursor.isNull(_cursorIndexOfPath_9) && _cursor.isNull(_cursorIndexOfBrand_9)) {
              _tmpWatoday_1 = null;
            } else {
              final String _tmpPath_9;
              if (_cursor.isNull(_cursorIndexOfPath_9)) {
                _tmpPath_9 = null;
              } else {
                _tmpPath_9 = _cursor.getString(_cursorIndexOfPath_9);
              }
              final String _tmpBrand_9;
              if (_cursor.isNull(_cursorIndexOfBrand_9)) {
                _tmpBrand_9 = null;
              } else {
                _tmpBrand_9 = _cursor.getString(_cursorIndexOfBrand_9);
              }
              _tmpWatoday_1 = new Canonical(_tmpPath_9,_tmpBrand_9);
            }
            _tmpPublished_3 = new Published(_tmpSmh_1,_tmpTheage_1,_tmpCanberra_1,_tmpWatoday_1);
          }
          _tmpUrls_1 = new Urls(_tmpCanonical_1,_tmpExternal_1,_tmpPublished_3);
        }
        final Participants _tmpParticipants;
        // Participants is created only when the authors column is non-null. The stored string is
        // then parsed into a list by the converter.
        if (!(_cursor.isNull(_cursorIndexOfAuthors))) {
          final String _tmpAuthorsString;
          if (_cursor.isNull(_cursorIndexOfAuthors)) {
            _tmpAuthorsString = null;
          } else {
            _tmpAuthorsString = _cursor.getString(_cursorIndexOfAuthors);
          }
          final List<Author> _tmpAuthors;
          _tmpAuthors = __dataTypeConverter.toAssetAuthors(_tmpAuthorsString);
          _tmpParticipants = new Participants(_tmpAuthors);
        } else {
          _tmpParticipants = null;
        }
        // The constructor's argument order does not match the column order. Label, sponsor and
        // urls come after the nested objects, and the section fields and subType come last.
        _item = new Asset(_tmpAssetId,_tmpAssetType,_tmpCategory,_tmpDates,_tmpSummary,_tmpTags,_tmpFeaturedImages,_tmpLabel,_tmpSponsor,_tmpUrls_1,_tmpParticipants,_tmpAssetSectionKey,_tmpSectionAbout,_tmpSubType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


  @Override
  public SectionAsset findSectionAssetByHeadLink(final String link) {
    final String _sql = "SELECT * FROM section_asset WHERE `config_headingLink`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null link binds NULL, and `=` never matches NULL in SQL, so a null argument always returns
    // null instead of rows whose heading link is NULL.
    if (link == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, link);
    }
    // This throws if called inside a transaction started by a suspending function, because
    // blocking reads are not allowed there.
    __db.assertNotSuspendingTransaction();
    // The cursor is not wrapped in a CancellationSignal and no copy is made. All reads must finish
    // before the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query. If the table schema renames any of
      // these columns, this throws instead of reading the wrong data.
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCount");
      final int _cursorIndexOfSectionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionGroup");
      final int _cursorIndexOfSectionOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionOrder");
      final int _cursorIndexOfContentUnitGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUnitGroupName");
      final int _cursorIndexOfEndCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "endCursor");
      final int _cursorIndexOfHasNextPage = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNextPage");
      final int _cursorIndexOfHeadingOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "config_headingOptions");
      final int _cursorIndexOfHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "config_heading");
      final int _cursorIndexOfHeadingLink = CursorUtil.getColumnIndexOrThrow(_cursor, "config_headingLink");
      final int _cursorIndexOfSponsor = CursorUtil.getColumnIndexOrThrow(_cursor, "config_sponsor");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "config_links");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "config_label");
      final int _cursorIndexOfMaxCount_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "config_maxCount");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "config_name");
      final SectionAsset _result;
      // Only the first row is read. A cursor with no rows gives a null result rather than an
      // exception.
      if(_cursor.moveToFirst()) {
        final PageInfo _tmpPageInfo;
        // PageInfo is null only when both endCursor and hasNextPage are NULL. If endCursor is
        // present but hasNextPage is NULL, getInt yields 0 and hasNextPage reads as false.
        if (_cursor.isNull(_cursorIndexOfEndCursor) && _cursor.isNull(_cursorIndexOfHasNextPage)) {
          _tmpPageInfo = null;
        } else {
          final String _tmpEndCursor;
          if (_cursor.isNull(_cursorIndexOfEndCursor)) {
            _tmpEndCursor = null;
          } else {
            _tmpEndCursor = _cursor.getString(_cursorIndexOfEndCursor);
          }
          final boolean _tmpHasNextPage;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfHasNextPage);
          // Booleans are stored as integers, so any nonzero value counts as true. For example, 1
          // gives true and 0 gives false.
          _tmpHasNextPage = _tmp != 0;
          _tmpPageInfo = new PageInfo(_tmpEndCursor,_tmpHasNextPage);
        }
        final Config _tmpConfig;
        // Config comes back null only when all eight config_ columns are NULL. A single non-null
        // column, even just a link list, yields a Config whose other fields are null.
        if (_cursor.isNull(_cursorIndexOfHeadingOptions) && _cursor.isNull(_cursorIndexOfHeading) && _cursor.isNull(_cursorIndexOfHeadingLink) && _cursor.isNull(_cursorIndexOfSponsor) && _cursor.isNull(_cursorIndexOfLinks) && _cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfMaxCount_1) && _cursor.isNull(_cursorIndexOfName)) {
          _tmpConfig = null;
        } else {
          final HeadingOptions _tmpHeadingOptions;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfHeadingOptions)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfHeadingOptions);
          }
          // Heading options are kept as a single text column. A null column value is still passed
          // to the converter, so the converter decides what a missing value becomes.
          _tmpHeadingOptions = __dataTypeConverter.toHeadingOptions(_tmp_1);
          final String _tmpHeading;
          if (_cursor.isNull(_cursorIndexOfHeading)) {
            _tmpHeading = null;
          } else {
            _tmpHeading = _cursor.getString(_cursorIndexOfHeading);
          }
          final String _tmpHeadingLink;
          if (_cursor.isNull(_cursorIndexOfHeadingLink)) {
            _tmpHeadingLink = null;
          } else {
            _tmpHeadingLink = _cursor.getString(_cursorIndexOfHeadingLink);
          }
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
          }
          final List<Link> _tmpLinks;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfLinks)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfLinks);
          }
          // The link list is also stored as serialized text and rebuilt by the converter. A NULL
          // column is passed through as null.
          _tmpLinks = __dataTypeConverter.toAssetLinks(_tmp_2);
          final DisplayConfiguration _tmpDisplayConfiguration;
          if (_cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfMaxCount_1) && _cursor.isNull(_cursorIndexOfName)) {
            _tmpDisplayConfiguration = null;
          } else {
            final Layout _tmpLayout;
            // This repeats the check just above, so inside this branch it is always false and a
            // Layout is always built. DisplayConfiguration is therefore never created with a null
            // Layout here.
            if (_cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfMaxCount_1) && _cursor.isNull(_cursorIndexOfName)) {
              _tmpLayout = null;
            } else {
              final String _tmpLabel;
              if (_cursor.isNull(_cursorIndexOfLabel)) {
                _tmpLabel = null;
              } else {
                _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
              }
              final int _tmpMaxCount;
              // getInt on a NULL config_maxCount returns 0 under SQLite's conversion rules. A
              // Layout with only a label or name set therefore gets maxCount 0, not a missing
              // value.
              _tmpMaxCount = _cursor.getInt(_cursorIndexOfMaxCount_1);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _tmpLayout = new Layout(_tmpLabel,_tmpMaxCount,_tmpName);
            }
            _tmpDisplayConfiguration = new DisplayConfiguration(_tmpLayout);
          }
          // The second Config argument is always null because no column in section_asset supplies
          // it, so that value does not survive a save and reload.
          _tmpConfig = new Config(_tmpDisplayConfiguration,null,_tmpHeadingOptions,_tmpHeading,_tmpHeadingLink,_tmpSponsor,_tmpLinks);
        }
        _result = new SectionAsset();
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDescription(_tmpDescription);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _result.setKey(_tmpKey);
        final int _tmpMaxCount_1;
        // This is the top-level maxCount column, separate from config_maxCount. A NULL here reads
        // as 0.
        _tmpMaxCount_1 = _cursor.getInt(_cursorIndexOfMaxCount);
        _result.setMaxCount(_tmpMaxCount_1);
        final String _tmpSectionGroup;
        if (_cursor.isNull(_cursorIndexOfSectionGroup)) {
          _tmpSectionGroup = null;
        } else {
          _tmpSectionGroup = _cursor.getString(_cursorIndexOfSectionGroup);
        }
        _result.setSectionGroup(_tmpSectionGroup);
        final int _tmpSectionOrder;
        // A NULL sectionOrder also reads as 0, so it sorts together with rows that really store 0.
        _tmpSectionOrder = _cursor.getInt(_cursorIndexOfSectionOrder);
        _result.setSectionOrder(_tmpSectionOrder);
        final String _tmpContentUnitGroupName;
        if (_cursor.isNull(_cursorIndexOfContentUnitGroupName)) {
          _tmpContentUnitGroupName = null;
        } else {
          _tmpContentUnitGroupName = _cursor.getString(_cursorIndexOfContentUnitGroupName);
        }
        _result.setContentUnitGroupName(_tmpContentUnitGroupName);
        _result.setPageInfo(_tmpPageInfo);
        _result.setConfig(_tmpConfig);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released. Release returns the statement to
      // Room's shared pool, so it must not be used after this point.
      _cursor.close();
      _statement.release();
    }
  }


  @Override
  public List<SectionAsset> findSectionAssetsBySectionKey(final String sectionKey) {
    final String _sql = "SELECT * FROM section_asset WHERE `key`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sectionKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCount");
      final int _cursorIndexOfSectionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionGroup");
      final int _cursorIndexOfSectionOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionOrder");
      final int _cursorIndexOfContentUnitGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUnitGroupName");
      final int _cursorIndexOfEndCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "endCursor");
      final int _cursorIndexOfHasNextPage = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNextPage");
      final int _cursorIndexOfHeadingOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "config_headingOptions");
      final int _cursorIndexOfHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "config_heading");
      final int _cursorIndexOfHeadingLink = CursorUtil.getColumnIndexOrThrow(_cursor, "config_headingLink");
      final int _cursorIndexOfSponsor = CursorUtil.getColumnIndexOrThrow(_cursor, "config_sponsor");
      final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "config_links");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "config_label");
      final int _cursorIndexOfMaxCount_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "config_maxCount");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "config_name");
      // The list is sized to the row count up front. For example, 3 matching rows give capacity 3
      // with no growth while it is filled.
      final List<SectionAsset> _result = new ArrayList<SectionAsset>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SectionAsset _item;
        final PageInfo _tmpPageInfo;
        if (_cursor.isNull(_cursorIndexOfEndCursor) && _cursor.isNull(_cursorIndexOfHasNextPage)) {
          _tmpPageInfo = null;
        } else {
          final String _tmpEndCursor;
          if (_cursor.isNull(_cursorIndexOfEndCursor)) {
            _tmpEndCursor = null;
          } else {
            _tmpEndCursor = _cursor.getString(_cursorIndexOfEndCursor);
          }
          final boolean _tmpHasNextPage;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfHasNextPage);
          _tmpHasNextPage = _tmp != 0;
          _tmpPageInfo = new PageInfo(_tmpEndCursor,_tmpHasNextPage);
        }
        final Config _tmpConfig;
        // The same all-NULL rule as the single-row lookup applies per row, so some items in the
        // list may have a null Config while others do not.
        if (_cursor.isNull(_cursorIndexOfHeadingOptions) && _cursor.isNull(_cursorIndexOfHeading) && _cursor.isNull(_cursorIndexOfHeadingLink) && _cursor.isNull(_cursorIndexOfSponsor) && _cursor.isNull(_cursorIndexOfLinks) && _cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfMaxCount_1) && _cursor.isNull(_cursorIndexOfName)) {
          _tmpConfig = null;
        } else {
          final HeadingOptions _tmpHeadingOptions;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfHeadingOptions)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfHeadingOptions);
          }
          _tmpHeadingOptions = __dataTypeConverter.toHeadingOptions(_tmp_1);
          final String _tmpHeading;
          if (_cursor.isNull(_cursorIndexOfHeading)) {
            _tmpHeading = null;
          } else {
            _tmpHeading = _cursor.getString(_cursorIndexOfHeading);
          }
          final String _tmpHeadingLink;
          if (_cursor.isNull(_cursorIndexOfHeadingLink)) {
            _tmpHeadingLink = null;
          } else {
            _tmpHeadingLink = _cursor.getString(_cursorIndexOfHeadingLink);
          }
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfSponsor);
          }
          final List<Link> _tmpLinks;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfLinks)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfLinks);
          }
          _tmpLinks = __dataTypeConverter.toAssetLinks(_tmp_2);
          final DisplayConfiguration _tmpDisplayConfiguration;
          if (_cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfMaxCount_1) && _cursor.isNull(_cursorIndexOfName)) {
            _tmpDisplayConfiguration = null;
          } else {
            final Layout _tmpLayout;
            if (_cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfMaxCount_1) && _cursor.isNull(_cursorIndexOfName)) {
              _tmpLayout = null;
            } else {
              final String _tmpLabel;
              if (_cursor.isNull(_cursorIndexOfLabel)) {
                _tmpLabel = null;
              } else {
                _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
              }
              final int _tmpMaxCount;
              _tmpMaxCount = _cursor.getInt(_cursorIndexOfMaxCount_1);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _tmpLayout = new Layout(_tmpLabel,_tmpMaxCount,_tmpName);
            }
            _tmpDisplayConfiguration = new DisplayConfiguration(_tmpLayout);
          }
          // As in the single-row lookup, the second Config argument is always null because it is
          // not stored in this table.
          _tmpConfig = new Config(_tmpDisplayConfiguration,null,_tmpHeadingOptions,_tmpHeading,_tmpHeadingLink,_tmpSponsor,_tmpLinks);
        }
        _item = new SectionAsset();
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _item.setKey(_tmpKey);
        final int _tmpMaxCount_1;
        _tmpMaxCount_1 = _cursor.getInt(_cursorIndexOfMaxCount);
        _item.setMaxCount(_tmpMaxCount_1);
        final String _tmpSectionGroup;
        if (_cursor.isNull(_cursorIndexOfSectionGroup)) {
          _tmpSectionGroup = null;
        } else {
          _tmpSectionGroup = _cursor.getString(_cursorIndexOfSectionGroup);
        }
        _item.setSectionGroup(_tmpSectionGroup);
        final int _tmpSectionOrder;
        _tmpSectionOrder = _cursor.getInt(_cursorIndexOfSectionOrder);
        _item.setSectionOrder(_tmpSectionOrder);
        final String _tmpContentUnitGroupName;
        if (_cursor.isNull(_cursorIndexOfContentUnitGroupName)) {
          _tmpContentUnitGroupName = null;
        } else {
          _tmpContentUnitGroupName = _cursor.getString(_cursorIndexOfContentUnitGroupName);
        }
        _item.setContentUnitGroupName(_tmpContentUnitGroupName);
        _item.setPageInfo(_tmpPageInfo);
        _item.setConfig(_tmpConfig);
        _result.add(_item);
      }
      // The list belongs to the caller. The cursor and statement are released before the caller
      // sees it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


    /**
     * Emits the whole asset table as a list, and emits again whenever Room reports a change to the
     * asset table. Rows come back in whatever order SQLite returns them, because the query has no
     * ORDER BY.
     */
    @Override
    public Flowable<List<Asset>> getAllAssets() {
        final String _sql = "SELECT * FROM asset";
        // The statement takes no bind arguments, so it is acquired once and reused by every
        // re-query the Flowable runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table array tells Room which invalidations trigger a re-query. A query that later
        // reads more tables must list them here, or changes to those tables will not re-emit. The
        // false flag means the query is not wrapped in a transaction.
        return RxRoom.createFlowable(__db, false, new String[]{"asset"}, new Callable<List<Asset>>
                () {
            // The statement goes back to Room's pool only when this callable is garbage collected.
            // It must not be released inside call(), because every later emission reuses it.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<Asset> call() throws Exception {
                // The cursor is read in place rather than copied, and no cancellation signal is
                // passed, so a running read cannot be cancelled from outside.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up once per query instead of once per row. A
                    // missing column throws here, before any row is read, and the Flowable
                    // receives that error instead of a partial list.
                    final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "assetId");
                    final int _cursorIndexOfAssetType = CursorUtil.getColumnIndexOrThrow(_cursor, "assetType");
                    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
                    final int _cursorIndexOfSectionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionKey");
                    final int _cursorIndexOfSectionAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionAbout");
                    final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
                    // Columns with the category_ prefix belong to the embedded Category. The
                    // unprefixed columns of the same shape further down belong to the asset's own
                    // Urls, so the two sets must keep their different prefixes.
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
                    final int _cursorIndexOfCategoryUrlsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "category_external");
                    final int _cursorIndexOfCategoryUrlsCanonicalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "category_canonical_path");
                    final int _cursorIndexOfCategoryUrlsCanonicalBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "category_canonical_brand");
                    final int _cursorIndexOfCategoryUrlsPublishedSmhPath = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_smh_path");
                    final int _cursorIndexOfCategoryUrlsPublishedSmhBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_smh_brand");
                    final int _cursorIndexOfCategoryUrlsPublishedTheagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_theage_path");
                    final int _cursorIndexOfCategoryUrlsPublishedTheageBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_theage_brand");
                    final int _cursorIndexOfCategoryUrlsPublishedCanberratimesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_canberratimes_path");
                    final int _cursorIndexOfCategoryUrlsPublishedCanberratimesBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_canberratimes_brand");
                    final int _cursorIndexOfCategoryUrlsPublishedWatodayPath = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_watoday_path");
                    final int _cursorIndexOfCategoryUrlsPublishedWatodayBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "category_published_watoday_brand");
                    // The four date columns are stored as nullable longs and converted to DateTime
                    // per row further down.
                    final int _cursorIndexOfDatesPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
                    final int _cursorIndexOfDatesModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
                    final int _cursorIndexOfDatesFirstPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPublished");
                    final int _cursorIndexOfDatesLastPostPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPostPublished");
                    final int _cursorIndexOfSummaryAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
                    final int _cursorIndexOfSummaryByline = CursorUtil.getColumnIndexOrThrow(_cursor, "byline");
                    final int _cursorIndexOfSummaryLive = CursorUtil.getColumnIndexOrThrow(_cursor, "live");
                    final int _cursorIndexOfSummaryHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
                    // The column named secondaryTag holds the serialized list that becomes the
                    // asset's tag list, not a single tag.
                    final int _cursorIndexOfTagsAssetTags = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryTag");
                    final int _cursorIndexOfTagsPrimaryTagContext = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_context");
                    final int _cursorIndexOfTagsPrimaryTagDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_description");
                    final int _cursorIndexOfTagsPrimaryTagDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_displayName");
                    final int _cursorIndexOfTagsPrimaryTagName = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_name");
                    final int _cursorIndexOfTagsPrimaryTagPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryTag_publicId");
                    // Each of the four image shapes has the same ten columns under its own prefix,
                    // and each shape is read back the same way.
                    final int _cursorIndexOfFeaturedImagesLandscape16x9Url = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_url");
                    final int _cursorIndexOfFeaturedImagesLandscape16x9Id = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_id");
                    final int _cursorIndexOfFeaturedImagesLandscape16x9FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_fileName");
                    final int _cursorIndexOfFeaturedImagesLandscape16x9Aspect = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_aspect");
                    final int _cursorIndexOfFeaturedImagesLandscape16x9CropWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_cropWidth");
                    final int _cursorIndexOfFeaturedImagesLandscape16x9OffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_offsetX");
                    final int _cursorIndexOfFeaturedImagesLandscape16x9OffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_offsetY");
                    final int _cursorIndexOfFeaturedImagesLandscape16x9Zoom = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_zoom");
                    final int _cursorIndexOfFeaturedImagesLandscape16x9AutoCrop = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_autoCrop");
                    final int _cursorIndexOfFeaturedImagesLandscape16x9MimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape16x9_mimeType");
                    final int _cursorIndexOfFeaturedImagesLandscape3x2Url = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_url");
                    final int _cursorIndexOfFeaturedImagesLandscape3x2Id = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_id");
                    final int _cursorIndexOfFeaturedImagesLandscape3x2FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_fileName");
                    final int _cursorIndexOfFeaturedImagesLandscape3x2Aspect = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_aspect");
                    final int _cursorIndexOfFeaturedImagesLandscape3x2CropWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_cropWidth");
                    final int _cursorIndexOfFeaturedImagesLandscape3x2OffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_offsetX");
                    final int _cursorIndexOfFeaturedImagesLandscape3x2OffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_offsetY");
                    final int _cursorIndexOfFeaturedImagesLandscape3x2Zoom = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_zoom");
                    final int _cursorIndexOfFeaturedImagesLandscape3x2AutoCrop = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_autoCrop");
                    final int _cursorIndexOfFeaturedImagesLandscape3x2MimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "landscape3x2_mimeType");
                    final int _cursorIndexOfFeaturedImagesPortrait2x3Url = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_url");
                    final int _cursorIndexOfFeaturedImagesPortrait2x3Id = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_id");
                    final int _cursorIndexOfFeaturedImagesPortrait2x3FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_fileName");
                    final int _cursorIndexOfFeaturedImagesPortrait2x3Aspect = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_aspect");
                    final int _cursorIndexOfFeaturedImagesPortrait2x3CropWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_cropWidth");
                    final int _cursorIndexOfFeaturedImagesPortrait2x3OffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_offsetX");
                    final int _cursorIndexOfFeaturedImagesPortrait2x3OffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_offsetY");
                    final int _cursorIndexOfFeaturedImagesPortrait2x3Zoom = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_zoom");
                    final int _cursorIndexOfFeaturedImagesPortrait2x3AutoCrop = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_autoCrop");
                    final int _cursorIndexOfFeaturedImagesPortrait2x3MimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait2x3_mimeType");
                    final int _cursorIndexOfFeaturedImagesSquare1x1Url = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_url");
                    final int _cursorIndexOfFeaturedImagesSquare1x1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_id");
                    final int _cursorIndexOfFeaturedImagesSquare1x1FileName = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_fileName");
                    final int _cursorIndexOfFeaturedImagesSquare1x1Aspect = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_aspect");
                    final int _cursorIndexOfFeaturedImagesSquare1x1CropWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_cropWidth");
                    final int _cursorIndexOfFeaturedImagesSquare1x1OffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_offsetX");
                    final int _cursorIndexOfFeaturedImagesSquare1x1OffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_offsetY");
                    final int _cursorIndexOfFeaturedImagesSquare1x1Zoom = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_zoom");
                    final int _cursorIndexOfFeaturedImagesSquare1x1AutoCrop = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_autoCrop");
                    final int _cursorIndexOfFeaturedImagesSquare1x1MimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "square1x1_mimeType");
                    // The plain column "name" is the sponsor's name. The category name lives in
                    // category_name, so the two do not collide.
                    final int _cursorIndexOfSponsorName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    // Unprefixed URL columns belong to the asset itself, in contrast to the
                    // category_ copies above.
                    final int _cursorIndexOfUrlsExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
                    final int _cursorIndexOfUrlsCanonicalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_path");
                    final int _cursorIndexOfUrlsCanonicalBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "canonical_brand");
                    final int _cursorIndexOfUrlsPublishedSmhPath = CursorUtil.getColumnIndexOrThrow(_cursor, "published_smh_path");
                    final int _cursorIndexOfUrlsPublishedSmhBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "published_smh_brand");
                    final int _cursorIndexOfUrlsPublishedTheagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "published_theage_path");
                    final int _cursorIndexOfUrlsPublishedTheageBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "published_theage_brand");
                    final int _cursorIndexOfUrlsPublishedCanberratimesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "published_canberratimes_path");
                    final int _cursorIndexOfUrlsPublishedCanberratimesBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "published_canberratimes_brand");
                    final int _cursorIndexOfUrlsPublishedWatodayPath = CursorUtil.getColumnIndexOrThrow(_cursor, "published_watoday_path");
                    final int _cursorIndexOfUrlsPublishedWatodayBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "published_watoday_brand");
                    // Authors are kept as one serialized string column and rebuilt into a list by
                    // the converter.
                    final int _cursorIndexOfParticipantsAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
                    // Sizing the list from the row count avoids regrowth. An empty table gives an
                    // empty list, never null.
                    final List<Asset> _result = new ArrayList<Asset>(_cursor.getCount());
                    // moveToNext starts before the first row, so every row is visited exactly
                    // once, and the loop ends at once on an empty cursor.
                    while (_cursor.moveToNext()) {
                        final Asset _item;
                        final String _tmpAssetId;
                        // Each plain string field reads as null when its column is SQL NULL. Other
                        // fields follow the same pattern, so a null here does not stop the rest of
                        // the row being built.
                        if (_cursor.isNull(_cursorIndexOfAssetId)) {
                            _tmpAssetId = null;
                        } else {
                            _tmpAssetId = _cursor.getString(_cursorIndexOfAssetId);
                        }
                        final String _tmpAssetType;
                        if (_cursor.isNull(_cursorIndexOfAssetType)) {
                            _tmpAssetType = null;
                        } else {
                            _tmpAssetType = _cursor.getString(_cursorIndexOfAssetType);
                        }
                        final String _tmpLabel;
                        if (_cursor.isNull(_cursorIndexOfLabel)) {
                            _tmpLabel = null;
                        } else {
                            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                        }
                        final String _tmpSectionKey;
                        if (_cursor.isNull(_cursorIndexOfSectionKey)) {
                            _tmpSectionKey = null;
                        } else {
                            _tmpSectionKey = _cursor.getString(_cursorIndexOfSectionKey);
                        }
                        final String _tmpSectionAbout;
                        if (_cursor.isNull(_cursorIndexOfSectionAbout)) {
                            _tmpSectionAbout = null;
                        } else {
                            _tmpSectionAbout = _cursor.getString(_cursorIndexOfSectionAbout);
                        }
                        final String _tmpSubType;
                        if (_cursor.isNull(_cursorIndexOfSubType)) {
                            _tmpSubType = null;
                        } else {
                            _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
                        }
                        // Each embedded object is built only if at least one of its columns is
                        // non-null. An object whose stored fields were all null therefore reads
                        // back as a null reference, not as an empty object.
                        final Category _tmpCat;
                        final long _tmpId;
                        // The Category is null only when the id, the name and every category URL
                        // column are all null together.
                        if (!(_cursor.isNull(_cursorIndexOfCategoryId) && _cursor.isNull(_cursorIndexOfCategoryName) && _cursor.isNull(_cursorIndexOfCategoryUrlsExternal) && _cursor.isNull(_cursorIndexOfCategoryUrlsCanonicalPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsCanonicalBrand) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedSmhPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedTheagePath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedWatodayBrand))) {
                            // The id is read with getLong and no null check. If category_id is
                            // NULL but some other category column is not, the id comes back as 0
                            // under SQLite cursor rules.
                            _tmpId = _cursor.getLong(_cursorIndexOfCategoryId);
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfCategoryName);
                            }
                            // The category's Urls object follows the same all-null rule as the
                            // Category, but it covers only the URL columns. A category with a name
                            // and no URLs therefore gets null Urls.
                            final Urls _tmpUrls;
                            if (!(_cursor.isNull(_cursorIndexOfCategoryUrlsExternal) && _cursor.isNull(_cursorIndexOfCategoryUrlsCanonicalPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsCanonicalBrand) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedSmhPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedTheagePath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedWatodayBrand))) {
                                final String _tmpExternal;
                                if (_cursor.isNull(_cursorIndexOfCategoryUrlsExternal)) {
                                    _tmpExternal = null;
                                } else {
                                    _tmpExternal = _cursor.getString(_cursorIndexOfCategoryUrlsExternal);
                                }
                                // Canonical is built when either its path or its brand is present.
                                // The missing half stays null inside the object.
                                final Canonical _tmpCanonical;
                                if (!(_cursor.isNull(_cursorIndexOfCategoryUrlsCanonicalPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsCanonicalBrand))) {
                                    final String _tmpPath;
                                    if (_cursor.isNull(_cursorIndexOfCategoryUrlsCanonicalPath)) {
                                        _tmpPath = null;
                                    } else {
                                        _tmpPath = _cursor.getString(_cursorIndexOfCategoryUrlsCanonicalPath);
                                    }
                                    final String _tmpBrand;
                                    if (_cursor.isNull(_cursorIndexOfCategoryUrlsCanonicalBrand)) {
                                        _tmpBrand = null;
                                    } else {
                                        _tmpBrand = _cursor.getString(_cursorIndexOfCategoryUrlsCanonicalBrand);
                                    }
                                    _tmpCanonical = new Canonical(_tmpPath, _tmpBrand);
                                } else {
                                    _tmpCanonical = null;
                                }
                                // Published is null only when all four publication pairs are null.
                                // Otherwise it is built, and each pair that is entirely null
                                // becomes a null entry inside it.
                                final Published _tmpPublished;
                                if (!(_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedSmhPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedTheagePath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedWatodayBrand))) {
                                    // Each publication pair becomes a Canonical only if its path
                                    // or brand is non-null, so one brand can be present while the
                                    // others are null.
                                    final Canonical _tmpSmh;
                                    if (!(_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedSmhPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedSmhBrand))) {
                                        final String _tmpPath_1;
                                        if (_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedSmhPath)) {
                                            _tmpPath_1 = null;
                                        } else {
                                            _tmpPath_1 = _cursor.getString(_cursorIndexOfCategoryUrlsPublishedSmhPath);
                                        }
                                        final String _tmpBrand_1;
                                        if (_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedSmhBrand)) {
                                            _tmpBrand_1 = null;
                                        } else {
                                            _tmpBrand_1 = _cursor.getString(_cursorIndexOfCategoryUrlsPublishedSmhBrand);
                                        }
                                        _tmpSmh = new Canonical(_tmpPath_1, _tmpBrand_1);
                                    } else {
                                        _tmpSmh = null;
                                    }
                                    final Canonical _tmpTheaGe;
                                    if (!(_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedTheagePath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedTheageBrand))) {
                                        final String _tmpPath_2;
                                        if (_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedTheagePath)) {
                                            _tmpPath_2 = null;
                                        } else {
                                            _tmpPath_2 = _cursor.getString(_cursorIndexOfCategoryUrlsPublishedTheagePath);
                                        }
                                        final String _tmpBrand_2;
                                        if (_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedTheageBrand)) {
                                            _tmpBrand_2 = null;
                                        } else {
                                            _tmpBrand_2 = _cursor.getString(_cursorIndexOfCategoryUrlsPublishedTheageBrand);
                                        }
                                        _tmpTheaGe = new Canonical(_tmpPath_2, _tmpBrand_2);
                                    } else {
                                        _tmpTheaGe = null;
                                    }
                                    final Canonical _tmpCanberraTimes;
                                    if (!(_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedCanberratimesBrand))) {
                                        final String _tmpPath_3;
                                        if (_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedCanberratimesPath)) {
                                            _tmpPath_3 = null;
                                        } else {
                                            _tmpPath_3 = _cursor.getString(_cursorIndexOfCategoryUrlsPublishedCanberratimesPath);
                                        }
                                        final String _tmpBrand_3;
                                        if (_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedCanberratimesBrand)) {
                                            _tmpBrand_3 = null;
                                        } else {
                                            _tmpBrand_3 = _cursor.getString(_cursorIndexOfCategoryUrlsPublishedCanberratimesBrand);
                                        }
                                        _tmpCanberraTimes = new Canonical(_tmpPath_3, _tmpBrand_3);
                                    } else {
                                        _tmpCanberraTimes = null;
                                    }
                                    final Canonical _tmpWaToday;
                                    if (!(_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfCategoryUrlsPublishedWatodayBrand))) {
                                        final String _tmpPath_4;
                                        if (_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedWatodayPath)) {
                                            _tmpPath_4 = null;
                                        } else {
                                            _tmpPath_4 = _cursor.getString(_cursorIndexOfCategoryUrlsPublishedWatodayPath);
                                        }
                                        final String _tmpBrand_4;
                                        if (_cursor.isNull(_cursorIndexOfCategoryUrlsPublishedWatodayBrand)) {
                                            _tmpBrand_4 = null;
                                        } else {
                                            _tmpBrand_4 = _cursor.getString(_cursorIndexOfCategoryUrlsPublishedWatodayBrand);
                                        }
                                        _tmpWaToday = new Canonical(_tmpPath_4, _tmpBrand_4);
                                    } else {
                                        _tmpWaToday = null;
                                    }
                                    // Argument order here must match the Published constructor.
                                    // Swapping two brands would compile without error, because all
                                    // four arguments are Canonical.
                                    _tmpPublished = new Published(_tmpSmh, _tmpTheaGe, _tmpCanberraTimes, _tmpWaToday);
                                } else {
                                    _tmpPublished = null;
                                }
                                // The Urls constructor takes canonical first and external second,
                                // which is not the column order. Both are checked by type only
                                // partly: canonical is typed, but a mixed-up string field would
                                // not be caught.
                                _tmpUrls = new Urls(_tmpCanonical, _tmpExternal, _tmpPublished);
                            } else {
                                _tmpUrls = null;
                            }
                            // A category with id 0 from a NULL id column still reaches this
                            // constructor whenever another category column holds data.
                            _tmpCat = new Category(_tmpId, _tmpName, _tmpUrls);
                        } else {
                            _tmpCat = null;
                        }
                        // Dates is null only when all four timestamp columns are null. If any one
                        // is set, the object is built, and the unset fields become null.
                        final ArticleDates _tmpDates;
                        if (!(_cursor.isNull(_cursorIndexOfDatesPublished) && _cursor.isNull(_cursorIndexOfDatesModified) && _cursor.isNull(_cursorIndexOfDatesFirstPublished) && _cursor.isNull(_cursorIndexOfDatesLastPostPublished))) {
                            // The long is boxed so that SQL NULL can reach the converter as null
                            // instead of 0.
                            final Long _tmp;
                            if (_cursor.isNull(_cursorIndexOfDatesPublished)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getLong(_cursorIndexOfDatesPublished);
                            }
                            final DateTime _tmpPublished_1;
                            // The converter receives null for a NULL column. The value it returns
                            // in that case decides whether the date field is null.
                            _tmpPublished_1 = __dataTypeConverter.toDateTime(_tmp);
                            final Long _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfDatesModified)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getLong(_cursorIndexOfDatesModified);
                            }
                            final DateTime _tmpModified;
                            _tmpModified = __dataTypeConverter.toDateTime(_tmp_1);
                            final Long _tmp_2;
                            if (_cursor.isNull(_cursorIndexOfDatesFirstPublished)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = _cursor.getLong(_cursorIndexOfDatesFirstPublished);
                            }
                            final DateTime _tmpFirstPublished;
                            _tmpFirstPublished = __dataTypeConverter.toDateTime(_tmp_2);
                            final Long _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfDatesLastPostPublished)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getLong(_cursorIndexOfDatesLastPostPublished);
                            }
                            final DateTime _tmpLastPostPublished;
                            _tmpLastPostPublished = __dataTypeConverter.toDateTime(_tmp_3);
                            _tmpDates = new ArticleDates(_tmpPublished_1, _tmpModified, _tmpFirstPublished, _tmpLastPostPublished);
                        } else {
                            _tmpDates = null;
                        }
                        // The summary exists if any of about, byline, live or headline is
                        // non-null.
                        final AssetSummary _tmpSummary;
                        if (!(_cursor.isNull(_cursorIndexOfSummaryAbout) && _cursor.isNull(_cursorIndexOfSummaryByline) && _cursor.isNull(_cursorIndexOfSummaryLive) && _cursor.isNull(_cursorIndexOfSummaryHeadline))) {
                            final String _tmpAbout;
                            if (_cursor.isNull(_cursorIndexOfSummaryAbout)) {
                                _tmpAbout = null;
                            } else {
                                _tmpAbout = _cursor.getString(_cursorIndexOfSummaryAbout);
                            }
                            final String _tmpByline;
                            if (_cursor.isNull(_cursorIndexOfSummaryByline)) {
                                _tmpByline = null;
                            } else {
                                _tmpByline = _cursor.getString(_cursorIndexOfSummaryByline);
                            }
                            // live is stored as an integer: 0 reads as false, any other value
                            // reads as true, and NULL stays null, so callers must handle three
                            // states.
                            final Boolean _tmpLive;
                            final Integer _tmp_4;
                            if (_cursor.isNull(_cursorIndexOfSummaryLive)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = _cursor.getInt(_cursorIndexOfSummaryLive);
                            }
                            if (_tmp_4 == null) {
                                _tmpLive = null;
                            } else {
                                _tmpLive = _tmp_4 != 0;
                            }
                            // Headline is wrapped in its own object only when the headline column
                            // is non-null. A summary whose only data is, for example, the byline
                            // therefore carries a null Headline.
                            final Headline _tmpHeadline;
                            if (!_cursor.isNull(_cursorIndexOfSummaryHeadline)) {
                                final String _tmpHeadline_1;
                                if (_cursor.isNull(_cursorIndexOfSummaryHeadline)) {
                                    _tmpHeadline_1 = null;
                                } else {
                                    _tmpHeadline_1 = _cursor.getString(_cursorIndexOfSummaryHeadline);
                                }
                                _tmpHeadline = new Headline(_tmpHeadline_1);
                            } else {
                                _tmpHeadline = null;
                            }
                            // The AssetSummary constructor order (about, headline, byline, live)
                            // differs from the column order. Keep the two in step when either
                            // changes.
                            _tmpSummary = new AssetSummary(_tmpAbout, _tmpHeadline, _tmpByline, _tmpLive);
                        } else {
                            _tmpSummary = null;
                        }
                        // Tags is built when the tag list column or any primary-tag column is
                        // non-null.
                        final Tags _tmpTags;
                        if (!(_cursor.isNull(_cursorIndexOfTagsAssetTags) && _cursor.isNull(_cursorIndexOfTagsPrimaryTagContext) && _cursor.isNull(_cursorIndexOfTagsPrimaryTagDescription) && _cursor.isNull(_cursorIndexOfTagsPrimaryTagDisplayName) && _cursor.isNull(_cursorIndexOfTagsPrimaryTagName) && _cursor.isNull(_cursorIndexOfTagsPrimaryTagPublicId))) {
                            final List<Tag> _tmpAssetTags;
                            final String _tmp_5;
                            if (_cursor.isNull(_cursorIndexOfTagsAssetTags)) {
                                _tmp_5 = null;
                            } else {
                                _tmp_5 = _cursor.getString(_cursorIndexOfTagsAssetTags);
                            }
                            // The converter runs even when secondaryTag is NULL, provided a
                            // primary-tag column has data. It then receives null, and its result
                            // for null becomes the tag list.
                            _tmpAssetTags = __dataTypeConverter.toAssetTags(_tmp_5);
                            // The primary tag is null only when all five of its columns are null.
                            // Otherwise missing fields stay null inside the Tag.
                            final Tag _tmpPrimaryTag;
                            if (!(_cursor.isNull(_cursorIndexOfTagsPrimaryTagContext) && _cursor.isNull(_cursorIndexOfTagsPrimaryTagDescription) && _cursor.isNull(_cursorIndexOfTagsPrimaryTagDisplayName) && _cursor.isNull(_cursorIndexOfTagsPrimaryTagName) && _cursor.isNull(_cursorIndexOfTagsPrimaryTagPublicId))) {
                                final String _tmpContext;
                                if (_cursor.isNull(_cursorIndexOfTagsPrimaryTagContext)) {
                                    _tmpContext = null;
                                } else {
                                    _tmpContext = _cursor.getString(_cursorIndexOfTagsPrimaryTagContext);
                                }
                                final String _tmpDescription;
                                if (_cursor.isNull(_cursorIndexOfTagsPrimaryTagDescription)) {
                                    _tmpDescription = null;
                                } else {
                                    _tmpDescription = _cursor.getString(_cursorIndexOfTagsPrimaryTagDescription);
                                }
                                final String _tmpDisplayName;
                                if (_cursor.isNull(_cursorIndexOfTagsPrimaryTagDisplayName)) {
                                    _tmpDisplayName = null;
                                } else {
                                    _tmpDisplayName = _cursor.getString(_cursorIndexOfTagsPrimaryTagDisplayName);
                                }
                                final String _tmpName_1;
                                if (_cursor.isNull(_cursorIndexOfTagsPrimaryTagName)) {
                                    _tmpName_1 = null;
                                } else {
                                    _tmpName_1 = _cursor.getString(_cursorIndexOfTagsPrimaryTagName);
                                }
                                final String _tmpPublicId;
                                if (_cursor.isNull(_cursorIndexOfTagsPrimaryTagPublicId)) {
                                    _tmpPublicId = null;
                                } else {
                                    _tmpPublicId = _cursor.getString(_cursorIndexOfTagsPrimaryTagPublicId);
                                }
                                _tmpPrimaryTag = new Tag(_tmpContext, _tmpDescription, _tmpDisplayName, _tmpName_1, _tmpPublicId);
                            } else {
                                _tmpPrimaryTag = null;
                            }
                            // Tags takes the primary tag first and the list second, the reverse of
                            // the order in which they were read.
                            _tmpTags = new Tags(_tmpPrimaryTag, _tmpAssetTags);
                        } else {
                            _tmpTags = null;
                        }
                        // FeaturedImages is null only when all forty image columns, ten for each
                        // of the four shapes, are null.
                        final FeaturedImages _tmpFeaturedImages;
                        if (!(_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Url) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9MimeType) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Url) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2MimeType) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Url) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3MimeType) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Url) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1MimeType))) {
                            // A shape's ImageAsset exists if its url or any of its nine data
                            // columns is non-null.
                            final ImageAsset _tmpLandscape16x9;
                            if (!(_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Url) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9MimeType))) {
                                final String _tmpUrl;
                                if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Url)) {
                                    _tmpUrl = null;
                                } else {
                                    _tmpUrl = _cursor.getString(_cursorIndexOfFeaturedImagesLandscape16x9Url);
                                }
                                // The image data is a separate nested object. A shape that has
                                // only a url gets an ImageAsset whose data is null.
                                final ImageAssetData _tmpData;
                                if (!(_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9MimeType))) {
                                    final String _tmpId_1;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Id)) {
                                        _tmpId_1 = null;
                                    } else {
                                        _tmpId_1 = _cursor.getString(_cursorIndexOfFeaturedImagesLandscape16x9Id);
                                    }
                                    final String _tmpFileName;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9FileName)) {
                                        _tmpFileName = null;
                                    } else {
                                        _tmpFileName = _cursor.getString(_cursorIndexOfFeaturedImagesLandscape16x9FileName);
                                    }
                                    // aspect and zoom are read as doubles, and cropWidth and the
                                    // offsets as ints. Each keeps NULL as null rather than 0, so
                                    // an unset crop can be told apart from a crop of 0.
                                    final Double _tmpAspect;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Aspect)) {
                                        _tmpAspect = null;
                                    } else {
                                        _tmpAspect = _cursor.getDouble(_cursorIndexOfFeaturedImagesLandscape16x9Aspect);
                                    }
                                    final Integer _tmpCropWidth;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9CropWidth)) {
                                        _tmpCropWidth = null;
                                    } else {
                                        _tmpCropWidth = _cursor.getInt(_cursorIndexOfFeaturedImagesLandscape16x9CropWidth);
                                    }
                                    final Integer _tmpOffsetX;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9OffsetX)) {
                                        _tmpOffsetX = null;
                                    } else {
                                        _tmpOffsetX = _cursor.getInt(_cursorIndexOfFeaturedImagesLandscape16x9OffsetX);
                                    }
                                    final Integer _tmpOffsetY;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9OffsetY)) {
                                        _tmpOffsetY = null;
                                    } else {
                                        _tmpOffsetY = _cursor.getInt(_cursorIndexOfFeaturedImagesLandscape16x9OffsetY);
                                    }
                                    final Double _tmpZoom;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9Zoom)) {
                                        _tmpZoom = null;
                                    } else {
                                        _tmpZoom = _cursor.getDouble(_cursorIndexOfFeaturedImagesLandscape16x9Zoom);
                                    }
                                    // autoCrop follows the same three-state rule as live: NULL
                                    // gives null, 0 gives false, and anything else gives true.
                                    final Boolean _tmpAutoCrop;
                                    final Integer _tmp_6;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9AutoCrop)) {
                                        _tmp_6 = null;
                                    } else {
                                        _tmp_6 = _cursor.getInt(_cursorIndexOfFeaturedImagesLandscape16x9AutoCrop);
                                    }
                                    if (_tmp_6 == null) {
                                        _tmpAutoCrop = null;
                                    } else {
                                        _tmpAutoCrop = _tmp_6 != 0;
                                    }
                                    final String _tmpMimeType;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape16x9MimeType)) {
                                        _tmpMimeType = null;
                                    } else {
                                        _tmpMimeType = _cursor.getString(_cursorIndexOfFeaturedImagesLandscape16x9MimeType);
                                    }
                                    // ImageAssetData takes nine positional arguments, several of
                                    // which share a type. Swapping offsetX and offsetY, or aspect
                                    // and zoom, would still compile, so keep this order aligned
                                    // with the constructor.
                                    _tmpData = new ImageAssetData(_tmpId_1, _tmpFileName, _tmpAspect, _tmpCropWidth, _tmpOffsetX, _tmpOffsetY, _tmpZoom, _tmpAutoCrop, _tmpMimeType);
                                } else {
                                    _tmpData = null;
                                }
                                // ImageAsset takes the data first and the url second, the reverse
                                // of the read order.
                                _tmpLandscape16x9 = new ImageAsset(_tmpData, _tmpUrl);
                            } else {
                                _tmpLandscape16x9 = null;
                            }
                            // Same rules as the first shape, applied to the landscape3x2_ columns.
                            final ImageAsset _tmpLandscape3x2;
                            if (!(_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Url) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2MimeType))) {
                                final String _tmpUrl_1;
                                if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Url)) {
                                    _tmpUrl_1 = null;
                                } else {
                                    _tmpUrl_1 = _cursor.getString(_cursorIndexOfFeaturedImagesLandscape3x2Url);
                                }
                                final ImageAssetData _tmpData_1;
                                if (!(_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2MimeType))) {
                                    final String _tmpId_2;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Id)) {
                                        _tmpId_2 = null;
                                    } else {
                                        _tmpId_2 = _cursor.getString(_cursorIndexOfFeaturedImagesLandscape3x2Id);
                                    }
                                    final String _tmpFileName_1;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2FileName)) {
                                        _tmpFileName_1 = null;
                                    } else {
                                        _tmpFileName_1 = _cursor.getString(_cursorIndexOfFeaturedImagesLandscape3x2FileName);
                                    }
                                    final Double _tmpAspect_1;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Aspect)) {
                                        _tmpAspect_1 = null;
                                    } else {
                                        _tmpAspect_1 = _cursor.getDouble(_cursorIndexOfFeaturedImagesLandscape3x2Aspect);
                                    }
                                    final Integer _tmpCropWidth_1;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2CropWidth)) {
                                        _tmpCropWidth_1 = null;
                                    } else {
                                        _tmpCropWidth_1 = _cursor.getInt(_cursorIndexOfFeaturedImagesLandscape3x2CropWidth);
                                    }
                                    final Integer _tmpOffsetX_1;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2OffsetX)) {
                                        _tmpOffsetX_1 = null;
                                    } else {
                                        _tmpOffsetX_1 = _cursor.getInt(_cursorIndexOfFeaturedImagesLandscape3x2OffsetX);
                                    }
                                    final Integer _tmpOffsetY_1;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2OffsetY)) {
                                        _tmpOffsetY_1 = null;
                                    } else {
                                        _tmpOffsetY_1 = _cursor.getInt(_cursorIndexOfFeaturedImagesLandscape3x2OffsetY);
                                    }
                                    final Double _tmpZoom_1;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2Zoom)) {
                                        _tmpZoom_1 = null;
                                    } else {
                                        _tmpZoom_1 = _cursor.getDouble(_cursorIndexOfFeaturedImagesLandscape3x2Zoom);
                                    }
                                    final Boolean _tmpAutoCrop_1;
                                    final Integer _tmp_7;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2AutoCrop)) {
                                        _tmp_7 = null;
                                    } else {
                                        _tmp_7 = _cursor.getInt(_cursorIndexOfFeaturedImagesLandscape3x2AutoCrop);
                                    }
                                    if (_tmp_7 == null) {
                                        _tmpAutoCrop_1 = null;
                                    } else {
                                        _tmpAutoCrop_1 = _tmp_7 != 0;
                                    }
                                    final String _tmpMimeType_1;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesLandscape3x2MimeType)) {
                                        _tmpMimeType_1 = null;
                                    } else {
                                        _tmpMimeType_1 = _cursor.getString(_cursorIndexOfFeaturedImagesLandscape3x2MimeType);
                                    }
                                    _tmpData_1 = new ImageAssetData(_tmpId_2, _tmpFileName_1, _tmpAspect_1, _tmpCropWidth_1, _tmpOffsetX_1, _tmpOffsetY_1, _tmpZoom_1, _tmpAutoCrop_1, _tmpMimeType_1);
                                } else {
                                    _tmpData_1 = null;
                                }
                                _tmpLandscape3x2 = new ImageAsset(_tmpData_1, _tmpUrl_1);
                            } else {
                                _tmpLandscape3x2 = null;
                            }
                            // Same rules as the first shape, applied to the portrait2x3_ columns.
                            final ImageAsset _tmpPortrait2x3;
                            if (!(_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Url) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3MimeType))) {
                                final String _tmpUrl_2;
                                if (_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Url)) {
                                    _tmpUrl_2 = null;
                                } else {
                                    _tmpUrl_2 = _cursor.getString(_cursorIndexOfFeaturedImagesPortrait2x3Url);
                                }
                                final ImageAssetData _tmpData_2;
                                if (!(_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3MimeType))) {
                                    final String _tmpId_3;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Id)) {
                                        _tmpId_3 = null;
                                    } else {
                                        _tmpId_3 = _cursor.getString(_cursorIndexOfFeaturedImagesPortrait2x3Id);
                                    }
                                    final String _tmpFileName_2;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3FileName)) {
                                        _tmpFileName_2 = null;
                                    } else {
                                        _tmpFileName_2 = _cursor.getString(_cursorIndexOfFeaturedImagesPortrait2x3FileName);
                                    }
                                    final Double _tmpAspect_2;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Aspect)) {
                                        _tmpAspect_2 = null;
                                    } else {
                                        _tmpAspect_2 = _cursor.getDouble(_cursorIndexOfFeaturedImagesPortrait2x3Aspect);
                                    }
                                    final Integer _tmpCropWidth_2;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3CropWidth)) {
                                        _tmpCropWidth_2 = null;
                                    } else {
                                        _tmpCropWidth_2 = _cursor.getInt(_cursorIndexOfFeaturedImagesPortrait2x3CropWidth);
                                    }
                                    final Integer _tmpOffsetX_2;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3OffsetX)) {
                                        _tmpOffsetX_2 = null;
                                    } else {
                                        _tmpOffsetX_2 = _cursor.getInt(_cursorIndexOfFeaturedImagesPortrait2x3OffsetX);
                                    }
                                    final Integer _tmpOffsetY_2;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3OffsetY)) {
                                        _tmpOffsetY_2 = null;
                                    } else {
                                        _tmpOffsetY_2 = _cursor.getInt(_cursorIndexOfFeaturedImagesPortrait2x3OffsetY);
                                    }
                                    final Double _tmpZoom_2;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3Zoom)) {
                                        _tmpZoom_2 = null;
                                    } else {
                                        _tmpZoom_2 = _cursor.getDouble(_cursorIndexOfFeaturedImagesPortrait2x3Zoom);
                                    }
                                    final Boolean _tmpAutoCrop_2;
                                    final Integer _tmp_8;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3AutoCrop)) {
                                        _tmp_8 = null;
                                    } else {
                                        _tmp_8 = _cursor.getInt(_cursorIndexOfFeaturedImagesPortrait2x3AutoCrop);
                                    }
                                    if (_tmp_8 == null) {
                                        _tmpAutoCrop_2 = null;
                                    } else {
                                        _tmpAutoCrop_2 = _tmp_8 != 0;
                                    }
                                    final String _tmpMimeType_2;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesPortrait2x3MimeType)) {
                                        _tmpMimeType_2 = null;
                                    } else {
                                        _tmpMimeType_2 = _cursor.getString(_cursorIndexOfFeaturedImagesPortrait2x3MimeType);
                                    }
                                    _tmpData_2 = new ImageAssetData(_tmpId_3, _tmpFileName_2, _tmpAspect_2, _tmpCropWidth_2, _tmpOffsetX_2, _tmpOffsetY_2, _tmpZoom_2, _tmpAutoCrop_2, _tmpMimeType_2);
                                } else {
                                    _tmpData_2 = null;
                                }
                                _tmpPortrait2x3 = new ImageAsset(_tmpData_2, _tmpUrl_2);
                            } else {
                                _tmpPortrait2x3 = null;
                            }
                            // Same rules as the first shape, applied to the square1x1_ columns.
                            final ImageAsset _tmpSquare1x1;
                            if (!(_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Url) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1MimeType))) {
                                final String _tmpUrl_3;
                                if (_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Url)) {
                                    _tmpUrl_3 = null;
                                } else {
                                    _tmpUrl_3 = _cursor.getString(_cursorIndexOfFeaturedImagesSquare1x1Url);
                                }
                                final ImageAssetData _tmpData_3;
                                if (!(_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Id) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1FileName) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Aspect) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1CropWidth) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1OffsetX) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1OffsetY) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Zoom) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1AutoCrop) && _cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1MimeType))) {
                                    final String _tmpId_4;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Id)) {
                                        _tmpId_4 = null;
                                    } else {
                                        _tmpId_4 = _cursor.getString(_cursorIndexOfFeaturedImagesSquare1x1Id);
                                    }
                                    final String _tmpFileName_3;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1FileName)) {
                                        _tmpFileName_3 = null;
                                    } else {
                                        _tmpFileName_3 = _cursor.getString(_cursorIndexOfFeaturedImagesSquare1x1FileName);
                                    }
                                    final Double _tmpAspect_3;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Aspect)) {
                                        _tmpAspect_3 = null;
                                    } else {
                                        _tmpAspect_3 = _cursor.getDouble(_cursorIndexOfFeaturedImagesSquare1x1Aspect);
                                    }
                                    final Integer _tmpCropWidth_3;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1CropWidth)) {
                                        _tmpCropWidth_3 = null;
                                    } else {
                                        _tmpCropWidth_3 = _cursor.getInt(_cursorIndexOfFeaturedImagesSquare1x1CropWidth);
                                    }
                                    final Integer _tmpOffsetX_3;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1OffsetX)) {
                                        _tmpOffsetX_3 = null;
                                    } else {
                                        _tmpOffsetX_3 = _cursor.getInt(_cursorIndexOfFeaturedImagesSquare1x1OffsetX);
                                    }
                                    final Integer _tmpOffsetY_3;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1OffsetY)) {
                                        _tmpOffsetY_3 = null;
                                    } else {
                                        _tmpOffsetY_3 = _cursor.getInt(_cursorIndexOfFeaturedImagesSquare1x1OffsetY);
                                    }
                                    final Double _tmpZoom_3;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1Zoom)) {
                                        _tmpZoom_3 = null;
                                    } else {
                                        _tmpZoom_3 = _cursor.getDouble(_cursorIndexOfFeaturedImagesSquare1x1Zoom);
                                    }
                                    final Boolean _tmpAutoCrop_3;
                                    final Integer _tmp_9;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1AutoCrop)) {
                                        _tmp_9 = null;
                                    } else {
                                        _tmp_9 = _cursor.getInt(_cursorIndexOfFeaturedImagesSquare1x1AutoCrop);
                                    }
                                    if (_tmp_9 == null) {
                                        _tmpAutoCrop_3 = null;
                                    } else {
                                        _tmpAutoCrop_3 = _tmp_9 != 0;
                                    }
                                    final String _tmpMimeType_3;
                                    if (_cursor.isNull(_cursorIndexOfFeaturedImagesSquare1x1MimeType)) {
                                        _tmpMimeType_3 = null;
                                    } else {
                                        _tmpMimeType_3 = _cursor.getString(_cursorIndexOfFeaturedImagesSquare1x1MimeType);
                                    }
                                    _tmpData_3 = new ImageAssetData(_tmpId_4, _tmpFileName_3, _tmpAspect_3, _tmpCropWidth_3, _tmpOffsetX_3, _tmpOffsetY_3, _tmpZoom_3, _tmpAutoCrop_3, _tmpMimeType_3);
                                } else {
                                    _tmpData_3 = null;
                                }
                                _tmpSquare1x1 = new ImageAsset(_tmpData_3, _tmpUrl_3);
                            } else {
                                _tmpSquare1x1 = null;
                            }
                            // The four shapes are passed in a fixed order: landscape16x9,
                            // landscape3x2, portrait2x3, square1x1. All four are ImageAsset, so a
                            // misordering would not be caught by the compiler.
                            _tmpFeaturedImages = new FeaturedImages(_tmpLandscape16x9, _tmpLandscape3x2, _tmpPortrait2x3, _tmpSquare1x1);
                        } else {
                            _tmpFeaturedImages = null;
                        }
                        // Sponsor has a single column, so it exists exactly when "name" is
                        // non-null. The inner null check can then never take its null branch.
                        final Sponsor _tmpSponsor;
                        if (!_cursor.isNull(_cursorIndexOfSponsorName)) {
                            final String _tmpName_2;
                            if (_cursor.isNull(_cursorIndexOfSponsorName)) {
                                _tmpName_2 = null;
                            } else {
                                _tmpName_2 = _cursor.getString(_cursorIndexOfSponsorName);
                            }
                            _tmpSponsor = new Sponsor(_tmpName_2);
                        } else {
                            _tmpSponsor = null;
                        }
                        // The asset's own Urls are built from the unprefixed columns under the
                        // same all-null rules as the category's Urls above.
                        final Urls _tmpUrls_1;
                        if (!(_cursor.isNull(_cursorIndexOfUrlsExternal) && _cursor.isNull(_cursorIndexOfUrlsCanonicalPath) && _cursor.isNull(_cursorIndexOfUrlsCanonicalBrand) && _cursor.isNull(_cursorIndexOfUrlsPublishedSmhPath) && _cursor.isNull(_cursorIndexOfUrlsPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfUrlsPublishedTheagePath) && _cursor.isNull(_cursorIndexOfUrlsPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfUrlsPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfUrlsPublishedWatodayBrand))) {
                            final String _tmpExternal_1;
                            if (_cursor.isNull(_cursorIndexOfUrlsExternal)) {
                                _tmpExternal_1 = null;
                            } else {
                                _tmpExternal_1 = _cursor.getString(_cursorIndexOfUrlsExternal);
                            }
                            final Canonical _tmpCanonical_1;
                            if (!(_cursor.isNull(_cursorIndexOfUrlsCanonicalPath) && _cursor.isNull(_cursorIndexOfUrlsCanonicalBrand))) {
                                final String _tmpPath_5;
                                if (_cursor.isNull(_cursorIndexOfUrlsCanonicalPath)) {
                                    _tmpPath_5 = null;
                                } else {
                                    _tmpPath_5 = _cursor.getString(_cursorIndexOfUrlsCanonicalPath);
                                }
                                final String _tmpBrand_5;
                                if (_cursor.isNull(_cursorIndexOfUrlsCanonicalBrand)) {
                                    _tmpBrand_5 = null;
                                } else {
                                    _tmpBrand_5 = _cursor.getString(_cursorIndexOfUrlsCanonicalBrand);
                                }
                                _tmpCanonical_1 = new Canonical(_tmpPath_5, _tmpBrand_5);
                            } else {
                                _tmpCanonical_1 = null;
                            }
                            final Published _tmpPublished_2;
                            if (!(_cursor.isNull(_cursorIndexOfUrlsPublishedSmhPath) && _cursor.isNull(_cursorIndexOfUrlsPublishedSmhBrand) && _cursor.isNull(_cursorIndexOfUrlsPublishedTheagePath) && _cursor.isNull(_cursorIndexOfUrlsPublishedTheageBrand) && _cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesBrand) && _cursor.isNull(_cursorIndexOfUrlsPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfUrlsPublishedWatodayBrand))) {
                                final Canonical _tmpSmh_1;
                                if (!(_cursor.isNull(_cursorIndexOfUrlsPublishedSmhPath) && _cursor.isNull(_cursorIndexOfUrlsPublishedSmhBrand))) {
                                    final String _tmpPath_6;
                                    if (_cursor.isNull(_cursorIndexOfUrlsPublishedSmhPath)) {
                                        _tmpPath_6 = null;
                                    } else {
                                        _tmpPath_6 = _cursor.getString(_cursorIndexOfUrlsPublishedSmhPath);
                                    }
                                    final String _tmpBrand_6;
                                    if (_cursor.isNull(_cursorIndexOfUrlsPublishedSmhBrand)) {
                                        _tmpBrand_6 = null;
                                    } else {
                                        _tmpBrand_6 = _cursor.getString(_cursorIndexOfUrlsPublishedSmhBrand);
                                    }
                                    _tmpSmh_1 = new Canonical(_tmpPath_6, _tmpBrand_6);
                                } else {
                                    _tmpSmh_1 = null;
                                }
                                final Canonical _tmpTheaGe_1;
                                if (!(_cursor.isNull(_cursorIndexOfUrlsPublishedTheagePath) && _cursor.isNull(_cursorIndexOfUrlsPublishedTheageBrand))) {
                                    final String _tmpPath_7;
                                    if (_cursor.isNull(_cursorIndexOfUrlsPublishedTheagePath)) {
                                        _tmpPath_7 = null;
                                    } else {
                                        _tmpPath_7 = _cursor.getString(_cursorIndexOfUrlsPublishedTheagePath);
                                    }
                                    final String _tmpBrand_7;
                                    if (_cursor.isNull(_cursorIndexOfUrlsPublishedTheageBrand)) {
                                        _tmpBrand_7 = null;
                                    } else {
                                        _tmpBrand_7 = _cursor.getString(_cursorIndexOfUrlsPublishedTheageBrand);
                                    }
                                    _tmpTheaGe_1 = new Canonical(_tmpPath_7, _tmpBrand_7);
                                } else {
                                    _tmpTheaGe_1 = null;
                                }
                                final Canonical _tmpCanberraTimes_1;
                                if (!(_cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesPath) && _cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesBrand))) {
                                    final String _tmpPath_8;
                                    if (_cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesPath)) {
                                        _tmpPath_8 = null;
                                    } else {
                                        _tmpPath_8 = _cursor.getString(_cursorIndexOfUrlsPublishedCanberratimesPath);
                                    }
                                    final String _tmpBrand_8;
                                    if (_cursor.isNull(_cursorIndexOfUrlsPublishedCanberratimesBrand)) {
                                        _tmpBrand_8 = null;
                                    } else {
                                        _tmpBrand_8 = _cursor.getString(_cursorIndexOfUrlsPublishedCanberratimesBrand);
                                    }
                                    _tmpCanberraTimes_1 = new Canonical(_tmpPath_8, _tmpBrand_8);
                                } else {
                                    _tmpCanberraTimes_1 = null;
                                }
                                final Canonical _tmpWaToday_1;
                                if (!(_cursor.isNull(_cursorIndexOfUrlsPublishedWatodayPath) && _cursor.isNull(_cursorIndexOfUrlsPublishedWatodayBrand))) {
                                    final String _tmpPath_9;
                                    if (_cursor.isNull(_cursorIndexOfUrlsPublishedWatodayPath)) {
                                        _tmpPath_9 = null;
                                    } else {
                                        _tmpPath_9 = _cursor.getString(_cursorIndexOfUrlsPublishedWatodayPath);
                                    }
                                    final String _tmpBrand_9;
                                    if (_cursor.isNull(_cursorIndexOfUrlsPublishedWatodayBrand)) {
                                        _tmpBrand_9 = null;
                                    } else {
                                        _tmpBrand_9 = _cursor.getString(_cursorIndexOfUrlsPublishedWatodayBrand);
                                    }
                                    _tmpWaToday_1 = new Canonical(_tmpPath_9, _tmpBrand_9);
                                } else {
                                    _tmpWaToday_1 = null;
                                }
                                _tmpPublished_2 = new Published(_tmpSmh_1, _tmpTheaGe_1, _tmpCanberraTimes_1, _tmpWaToday_1);
                            } else {
                                _tmpPublished_2 = null;
                            }
                            _tmpUrls_1 = new Urls(_tmpCanonical_1, _tmpExternal_1, _tmpPublished_2);
                        } else {
                            _tmpUrls_1 = null;
                        }
                        // Participants exist exactly when the authors column is non-null. The
                        // converter therefore always receives a non-null string here.
                        final Participants _tmpParticipants;
                        if (!_cursor.isNull(_cursorIndexOfParticipantsAuthors)) {
                            final List<Author> _tmpAssetAuthors;
                            final String _tmp_10;
                            if (_cursor.isNull(_cursorIndexOfParticipantsAuthors)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = _cursor.getString(_cursorIndexOfParticipantsAuthors);
                            }
                            // Parsing happens per row inside the query callable, so a converter
                            // exception fails the whole emission, not just this row.
                            _tmpAssetAuthors = __dataTypeConverter.toAssetAuthors(_tmp_10);
                            _tmpParticipants = new Participants(_tmpAssetAuthors);
                        } else {
                            _tmpParticipants = null;
                        }
                        // The Asset constructor order (id, type, category, dates, summary, tags,
                        // images, label, sponsor, urls, participants, sectionKey, sectionAbout,
                        // subType) does not follow the column order. Several arguments are plain
                        // strings, so a swap would compile silently.
                        _item = new Asset(_tmpAssetId, _tmpAssetType, _tmpCat, _tmpDates, _tmpSummary, _tmpTags, _tmpFeaturedImages, _tmpLabel, _tmpSponsor, _tmpUrls_1, _tmpParticipants, _tmpSectionKey, _tmpSectionAbout, _tmpSubType);
                        _result.add(_item);
                    }
                    // The list is fully built before it is returned, so subscribers never see a
                    // partially filled result.
                    return _result;
                } finally {
                    // The cursor is closed on both success and exception. The statement stays open
                    // for reuse, because only the finalizer releases it.
                    _cursor.close();
                }
            }
        });
    }


  @Override
  public List<SectionAsset> getAllSectionAssets() {
    final String _sql = "SELECT * FROM section_asset";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking read; it must not be called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCount");
      final int _cursorIndexOfSectionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionGroup");
      final int _cursorIndexOfSectionOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionOrder");
      final int _cursorIndexOfContentUnitGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUnitGroupName");
      final int _cursorIndexOfEndCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "endCursor");
      final int _cursorIndexOfHasNextPage = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNextPage");
      final int _cursorIndexOfConfigHeadingOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "config_headingOptions");
      final int _cursorIndexOfConfigHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "config_heading");
      final int _cursorIndexOfConfigHeadingLink = CursorUtil.getColumnIndexOrThrow(_cursor, "config_headingLink");
      final int _cursorIndexOfConfigSponsor = CursorUtil.getColumnIndexOrThrow(_cursor, "config_sponsor");
      final int _cursorIndexOfConfigLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "config_links");
      final int _cursorIndexOfConfigLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "config_label");
      final int _cursorIndexOfConfigMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "config_maxCount");
      final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "config_name");
      // The list is sized to the row count up front; an empty table returns an empty list, never
      // null.
      final List<SectionAsset> _result = new ArrayList<SectionAsset>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PageInfo _tmpPageInfo;
        // PageInfo is null only when both endCursor and hasNextPage are null; a null hasNextPage
        // with a non-null endCursor reads as 0 and so as false.
        if (! (_cursor.isNull(_cursorIndexOfEndCursor) && _cursor.isNull(_cursorIndexOfHasNextPage))) {
          final String _tmpEndCursor;
          if (_cursor.isNull(_cursorIndexOfEndCursor)) {
            _tmpEndCursor = null;
          } else {
            _tmpEndCursor = _cursor.getString(_cursorIndexOfEndCursor);
          }
          final boolean _tmpHasNextPage;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfHasNextPage);
          // Booleans are stored as integers; any non-zero value counts as true, for example 2
          // gives true and 0 gives false.
          _tmpHasNextPage = _tmp != 0;
          _tmpPageInfo = new PageInfo(_tmpEndCursor,_tmpHasNextPage);
        }  else  {
          _tmpPageInfo = null;
        }
        final Config _tmpConfig;
        // Config is null only when all eight config_ columns are null; otherwise a Config is built
        // even if just one of them, such as config_links, holds a value.
        if (! (_cursor.isNull(_cursorIndexOfConfigHeadingOptions) && _cursor.isNull(_cursorIndexOfConfigHeading) && _cursor.isNull(_cursorIndexOfConfigHeadingLink) && _cursor.isNull(_cursorIndexOfConfigSponsor) && _cursor.isNull(_cursorIndexOfConfigLinks) && _cursor.isNull(_cursorIndexOfConfigLabel) && _cursor.isNull(_cursorIndexOfConfigMaxCount) && _cursor.isNull(_cursorIndexOfConfigName))) {
          final DisplayConfiguration _tmpDisplayConfiguration;
          // DisplayConfiguration depends only on the three layout columns, so a Config with
          // heading data but no layout data carries a null DisplayConfiguration.
          if (! (_cursor.isNull(_cursorIndexOfConfigLabel) && _cursor.isNull(_cursorIndexOfConfigMaxCount) && _cursor.isNull(_cursorIndexOfConfigName))) {
            final Layout _tmpLayout;
            // This repeats the enclosing condition, so inside it Layout is never null.
            if (! (_cursor.isNull(_cursorIndexOfConfigLabel) && _cursor.isNull(_cursorIndexOfConfigMaxCount) && _cursor.isNull(_cursorIndexOfConfigName))) {
              final String _tmpLabel;
              if (_cursor.isNull(_cursorIndexOfConfigLabel)) {
                _tmpLabel = null;
              } else {
                _tmpLabel = _cursor.getString(_cursorIndexOfConfigLabel);
              }
              final int _tmpMaxCount;
              // A null config_maxCount reads as 0 when label or name is present, so 0 cannot be
              // told apart from a missing value.
              _tmpMaxCount = _cursor.getInt(_cursorIndexOfConfigMaxCount);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfConfigName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfConfigName);
              }
              _tmpLayout = new Layout(_tmpLabel,_tmpMaxCount,_tmpName);
            }  else  {
              _tmpLayout = null;
            }
            _tmpDisplayConfiguration = new DisplayConfiguration(_tmpLayout);
          }  else  {
            _tmpDisplayConfiguration = null;
          }
          final HeadingOptions _tmpHeadingOptions;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfConfigHeadingOptions)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfConfigHeadingOptions);
          }
          // The raw text, possibly null, is handed to the converter, so how a missing heading
          // options value is represented depends on toHeadingOptions.
          _tmpHeadingOptions = __dataTypeConverter.toHeadingOptions(_tmp_1);
          final String _tmpHeading;
          if (_cursor.isNull(_cursorIndexOfConfigHeading)) {
            _tmpHeading = null;
          } else {
            _tmpHeading = _cursor.getString(_cursorIndexOfConfigHeading);
          }
          final String _tmpHeadingLink;
          if (_cursor.isNull(_cursorIndexOfConfigHeadingLink)) {
            _tmpHeadingLink = null;
          } else {
            _tmpHeadingLink = _cursor.getString(_cursorIndexOfConfigHeadingLink);
          }
          final String _tmpSponsor;
          if (_cursor.isNull(_cursorIndexOfConfigSponsor)) {
            _tmpSponsor = null;
          } else {
            _tmpSponsor = _cursor.getString(_cursorIndexOfConfigSponsor);
          }
          final List<Link> _tmpLinks;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfConfigLinks)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfConfigLinks);
          }
          _tmpLinks = __dataTypeConverter.toAssetLinks(_tmp_2);
          // The second Config argument is always null here because no column backs it, so that
          // field is never restored from this table.
          _tmpConfig = new Config(_tmpDisplayConfiguration,null,_tmpHeadingOptions,_tmpHeading,_tmpHeadingLink,_tmpSponsor,_tmpLinks);
        }  else  {
          _tmpConfig = null;
        }
        final SectionAsset _item;
        _item = new SectionAsset();
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        _item.setKey(_tmpKey);
        final int _tmpMaxCount_1;
        // maxCount and sectionOrder are read as plain ints, so a null in either column becomes 0.
        _tmpMaxCount_1 = _cursor.getInt(_cursorIndexOfMaxCount);
        _item.setMaxCount(_tmpMaxCount_1);
        final String _tmpSectionGroup;
        if (_cursor.isNull(_cursorIndexOfSectionGroup)) {
          _tmpSectionGroup = null;
        } else {
          _tmpSectionGroup = _cursor.getString(_cursorIndexOfSectionGroup);
        }
        _item.setSectionGroup(_tmpSectionGroup);
        final int _tmpSectionOrder;
        _tmpSectionOrder = _cursor.getInt(_cursorIndexOfSectionOrder);
        _item.setSectionOrder(_tmpSectionOrder);
        final String _tmpContentUnitGroupName;
        if (_cursor.isNull(_cursorIndexOfContentUnitGroupName)) {
          _tmpContentUnitGroupName = null;
        } else {
          _tmpContentUnitGroupName = _cursor.getString(_cursorIndexOfContentUnitGroupName);
        }
        _item.setContentUnitGroupName(_tmpContentUnitGroupName);
        _item.setPageInfo(_tmpPageInfo);
        _item.setConfig(_tmpConfig);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


  @Override
  public void insertAllWithAssets(List<SectionAssetAndAssets> sectionAssetsAndAssets) {
    __db.beginTransaction();
    try {
      NewsFeedDao.super.insertAllWithAssets(sectionAssetsAndAssets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }


  @Override
  public void insertWithAssets(SectionAsset sectionAsset, List<Asset> assets) {
    // Section and assets are written in one transaction so a reader of the joined data never sees
    // a section without its assets from this call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSectionAsset.insert(sectionAsset);
      // Assets are inserted after the section in the same transaction; a failure in either rolls
      // back both.
      __insertionAdapterOfAsset.insert(assets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }


  @Override
  public Flowable<List<SectionAssetAndAssets>> loadHeadlinesWithAssets() {
    // Only rows without a section group are treated as headlines; IS NULL is required because an
    // equality test against NULL never matches.
    final String _sql = "SELECT * FROM section_asset WHERE sectionGroup is null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs the query and emits a new list whenever the asset or section_asset table changes;
    // both names are listed because the result depends on both.
    return RxRoom.createFlowable(__db, true, new String[]{"asset","section_asset"}, new Callable<List<SectionAssetAndAssets>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<SectionAssetAndAssets> call() throws Exception {
        // The section read and the asset fetch run in one transaction so both see the same
        // database state; a write between them could otherwise pair sections with assets from a
        // later state.
        __db.beginTransaction();
        try {
          // The cursor is opened without a cancellation signal and inside the transaction; it is
          // closed before the transaction ends.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxCount");
            final int _cursorIndexOfSectionGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionGroup");
            final int _cursorIndexOfSectionOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionOrder");
            final int _cursorIndexOfContentUnitGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "contentUnitGroupName");
            final int _cursorIndexOfEndCursor = CursorUtil.getColumnIndexOrThrow(_cursor, "endCursor");
            final int _cursorIndexOfHasNextPage = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNextPage");
            final int _cursorIndexOfConfigHeadingOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "config_headingOptions");
            final int _cursorIndexOfConfigHeading = CursorUtil.getColumnIndexOrThrow(_cursor, "config_heading");
            final int _cursorIndexOfConfigHeadingLink = CursorUtil.getColumnIndexOrThrow(_cursor, "config_headingLink");
            final int _cursorIndexOfConfigSponsor = CursorUtil.getColumnIndexOrThrow(_cursor, "config_sponsor");
            final int _cursorIndexOfConfigLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "config_links");
            final int _cursorIndexOfConfigLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "config_label");
            final int _cursorIndexOfConfigMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "config_maxCount");
            final int _cursorIndexOfConfigName = CursorUtil.getColumnIndexOrThrow(_cursor, "config_name");
            // Assets are fetched once for all collected keys rather than per row, so the second
            // pass only looks up lists already filled by the relationship fetch.
            final ArrayMap _collectionAsset = new ArrayMap();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              // The key is read without a null check; a row with a null key is mapped under a null
              // map key.
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
              // Each key gets one list even if it appears on several rows, so rows sharing a key
              // share the same Asset list instance.
              if ((ArrayList) _collectionAsset.get(_tmpKey) == null) {
                _collectionAsset.put(_tmpKey, new ArrayList<Asset>());
              }
            }
            // The first pass over the cursor only collects keys; rewinding to -1 lets the second
            // loop's moveToNext start again at the first row, and without it the result list would
            // be empty.
            _cursor.moveToPosition(-1);
            __fetchRelationshipassetAsuicomponentsModelAsset(_collectionAsset);
            final List<SectionAssetAndAssets> _result = new ArrayList<SectionAssetAndAssets>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final SectionAssetAndAssets _item;
              final SectionAsset _tmpSectionAsset;
              // The section asset is null only when every one of its columns is null; any single
              // non-null column, even hasNextPage alone, produces a SectionAsset, so a row with
              // all columns null still yields an item with a null section and its asset list.
              if (! (_cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfMaxCount) && _cursor.isNull(_cursorIndexOfSectionGroup) && _cursor.isNull(_cursorIndexOfSectionOrder) && _cursor.isNull(_cursorIndexOfContentUnitGroupName) && _cursor.isNull(_cursorIndexOfEndCursor) && _cursor.isNull(_cursorIndexOfHasNextPage) && _cursor.isNull(_cursorIndexOfConfigHeadingOptions) && _cursor.isNull(_cursorIndexOfConfigHeading) && _cursor.isNull(_cursorIndexOfConfigHeadingLink) && _cursor.isNull(_cursorIndexOfConfigSponsor) && _cursor.isNull(_cursorIndexOfConfigLinks) && _cursor.isNull(_cursorIndexOfConfigLabel) && _cursor.isNull(_cursorIndexOfConfigMaxCount) && _cursor.isNull(_cursorIndexOfConfigName))) {
                final PageInfo _tmpPageInfo;
                if (! (_cursor.isNull(_cursorIndexOfEndCursor) && _cursor.isNull(_cursorIndexOfHasNextPage))) {
                  final String _tmpEndCursor;
                  if (_cursor.isNull(_cursorIndexOfEndCursor)) {
                    _tmpEndCursor = null;
                  } else {
                    _tmpEndCursor = _cursor.getString(_cursorIndexOfEndCursor);
                  }
                  final boolean _tmpHasNextPage;
                  final int _tmp;
                  _tmp = _cursor.getInt(_cursorIndexOfHasNextPage);
                  _tmpHasNextPage = _tmp != 0;
                  _tmpPageInfo = new PageInfo(_tmpEndCursor,_tmpHasNextPage);
                }  else  {
                  _tmpPageInfo = null;
                }
                final Config _tmpConfig;
                if (! (_cursor.isNull(_cursorIndexOfConfigHeadingOptions) && _cursor.isNull(_cursorIndexOfConfigHeading) && _cursor.isNull(_cursorIndexOfConfigHeadingLink) && _cursor.isNull(_cursorIndexOfConfigSponsor) && _cursor.isNull(_cursorIndexOfConfigLinks) && _cursor.isNull(_cursorIndexOfConfigLabel) && _cursor.isNull(_cursorIndexOfConfigMaxCount) && _cursor.isNull(_cursorIndexOfConfigName))) {
                  final DisplayConfiguration _tmpDisplayConfiguration;
                  if (! (_cursor.isNull(_cursorIndexOfConfigLabel) && _cursor.isNull(_cursorIndexOfConfigMaxCount) && _cursor.isNull(_cursorIndexOfConfigName))) {
                    final Layout _tmpLayout;
                    if (! (_cursor.isNull(_cursorIndexOfConfigLabel) && _cursor.isNull(_cursorIndexOfConfigMaxCount) && _cursor.isNull(_cursorIndexOfConfigName))) {
                      final String _tmpLabel;
                      if (_cursor.isNull(_cursorIndexOfConfigLabel)) {
                        _tmpLabel = null;
                      } else {
                        _tmpLabel = _cursor.getString(_cursorIndexOfConfigLabel);
                      }
                      final int _tmpMaxCount;
                      _tmpMaxCount = _cursor.getInt(_cursorIndexOfConfigMaxCount);
                      final String _tmpName;
                      if (_cursor.isNull(_cursorIndexOfConfigName)) {
                        _tmpName = null;
                      } else {
                        _tmpName = _cursor.getString(_cursorIndexOfConfigName);
                      }
                      _tmpLayout = new Layout(_tmpLabel,_tmpMaxCount,_tmpName);
                    }  else  {
                      _tmpLayout = null;
                    }
                    _tmpDisplayConfiguration = new DisplayConfiguration(_tmpLayout);
                  }  else  {
                    _tmpDisplayConfiguration = null;
                  }
                  final HeadingOptions _tmpHeadingOptions;
                  final String _tmp_1;
                  if (_cursor.isNull(_cursorIndexOfConfigHeadingOptions)) {
                    _tmp_1 = null;
                  } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfConfigHeadingOptions);
                  }
                  _tmpHeadingOptions = __dataTypeConverter.toHeadingOptions(_tmp_1);
                  final String _tmpHeading;
                  if (_cursor.isNull(_cursorIndexOfConfigHeading)) {
                    _tmpHeading = null;
                  } else {
                    _tmpHeading = _cursor.getString(_cursorIndexOfConfigHeading);
                  }
                  final String _tmpHeadingLink;
                  if (_cursor.isNull(_cursorIndexOfConfigHeadingLink)) {
                    _tmpHeadingLink = null;
                  } else {
                    _tmpHeadingLink = _cursor.getString(_cursorIndexOfConfigHeadingLink);
                  }
                  final String _tmpSponsor;
                  if (_cursor.isNull(_cursorIndexOfConfigSponsor)) {
                    _tmpSponsor = null;
                  } else {
                    _tmpSponsor = _cursor.getString(_cursorIndexOfConfigSponsor);
                  }
                  final List<Link> _tmpLinks;
                  final String _tmp_2;
                  if (_cursor.isNull(_cursorIndexOfConfigLinks)) {
                    _tmp_2 = null;
                  } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfConfigLinks);
                  }
                  _tmpLinks = __dataTypeConverter.toAssetLinks(_tmp_2);
                  _tmpConfig = new Config(_tmpDisplayConfiguration,null,_tmpHeadingOptions,_tmpHeading,_tmpHeadingLink,_tmpSponsor,_tmpLinks);
                }  else  {
                  _tmpConfig = null;
                }
                _tmpSectionAsset = new SectionAsset();
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _tmpSectionAsset.setDescription(_tmpDescription);
                final String _tmpKey_1;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                  _tmpKey_1 = null;
                } else {
                  _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
                }
                _tmpSectionAsset.setKey(_tmpKey_1);
                final int _tmpMaxCount_1;
                _tmpMaxCount_1 = _cursor.getInt(_cursorIndexOfMaxCount);
                _tmpSectionAsset.setMaxCount(_tmpMaxCount_1);
                final String _tmpSectionGroup;
                if (_cursor.isNull(_cursorIndexOfSectionGroup)) {
                  _tmpSectionGroup = null;
                } else {
                  _tmpSectionGroup = _cursor.getString(_cursorIndexOfSectionGroup);
                }
                _tmpSectionAsset.setSectionGroup(_tmpSectionGroup);
                final int _tmpSectionOrder;
                _tmpSectionOrder = _cursor.getInt(_cursorIndexOfSectionOrder);
                _tmpSectionAsset.setSectionOrder(_tmpSectionOrder);
                final String _tmpContentUnitGroupName;
                if (_cursor.isNull(_cursorIndexOfContentUnitGroupName)) {
                  _tmpContentUnitGroupName = null;
                } else {
                  _tmpContentUnitGroupName = _cursor.getString(_cursorIndexOfContentUnitGroupName);
                }
                _tmpSectionAsset.setContentUnitGroupName(_tmpContentUnitGroupName);
                _tmpSectionAsset.setPageInfo(_tmpPageInfo);
                _tmpSectionAsset.setConfig(_tmpConfig);
              }  else  {
                _tmpSectionAsset = null;
              }
              ArrayList<Asset> _tmpAssets;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfKey);
              _tmpAssets = (ArrayList<Asset>) _collectionAsset.get(_tmpKey_2);
              // A key missing from the map still yields an empty list, so a SectionAssetAndAssets
              // never carries null assets from this query.
              if (_tmpAssets == null) {
                _tmpAssets = new ArrayList<Asset>();
              }
              _item = new SectionAssetAndAssets();
              _item.setSectionAsset(_tmpSectionAsset);
              _item.setAssets(_tmpAssets);
              _result.add(_item);
            }
            // Marked successful only after every row is mapped; an exception during mapping ends
            // the transaction without it.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }


  @Override
  public Flowable<List<SectionAssetAndAssets>> loadSectionGroupsWithAssets() {
    final String _sql = "SELECT * FROM section_asset WHERE sectionGroup not null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array decides which changes make the Flowable re-run call(). A change to either
    // sections or assets emits a fresh list. The true flag marks the query as running in a
    // transaction.
    return RxRoom.createFlowable(__db, true, new String[]{"asset","section_asset"}, new Callable<List<SectionAssetAndAssets>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<SectionAssetAndAssets> call() throws Exception {
        // Wraps the section query and the asset fetch in one transaction. Otherwise a write
        // between the two reads could pair sections with assets from a different state of the
        // database.
        __db.beginTransaction();
        try {
          final Cursor _cursorIndices = DBUtil.query(__db, _statement, true, null);
          try {
            final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "description");
            final int keyIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "key");
            final int maxCountIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "maxCount");
            final int sectionGroupIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "sectionGroup");
            final int sectionOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "sectionOrder");
            final int contentUnitGroupNameIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "contentUnitGroupName");
            final int endCursorIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "endCursor");
            final int hasNextPageIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "hasNextPage");
            final int headingOptionsIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_headingOptions");
            final int headingIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_heading");
            final int headingLinkIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_headingLink");
            final int sponsorIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_sponsor");
            final int linksIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_links");
            final int labelIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_label");
            final int maxCountIndex_1 = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_maxCount");
            final int nameIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_name");
            // Collect every section key first so the related assets can be fetched in one pass
            final ArrayMap _collectionAssets = new ArrayMap();
            while (_cursorIndices.moveToNext()) {
              final String _key = _cursorIndices.getString(keyIndex);
              ArrayList<Asset> _tmpAssetsCollection = (ArrayList<Asset>) _collectionAssets.get(_key);
              if (_tmpAssetsCollection == null) {
                _tmpAssetsCollection = new ArrayList<Asset>();
                _collectionAssets.put(_key, _tmpAssetsCollection);
              }
            }
            // Rewinds the cursor to before the first row. The key-collecting pass left it after
            // the last row, so without this rewind the building loop below would see no rows and
            // return an empty list.
            _cursorIndices.moveToPosition(-1);
            // Fills the per-key lists in the map in place. It must run before any item is built,
            // because the items take these same list objects. Running it inside the open
            // transaction keeps the asset rows consistent with the section rows already read.
            __fetchRelationshipassetAsuicomponentsModelAsset(_collectionAssets);
            // Sized to the row count, since each row yields exactly one item, even when its
            // section is null.
            final List<SectionAssetAndAssets> _result = new ArrayList<SectionAssetAndAssets>(_cursorIndices.getCount());
            while (_cursorIndices.moveToNext()) {
              final SectionAssetAndAssets _item;
              final SectionAsset _tmpSectionAsset;
              // The section is left null only when every one of its columns is null. A row with
              // any non-null column, even just a config column, still gets a SectionAsset.
              if (!(_cursorIndices.isNull(descriptionIndex) && _cursorIndices.isNull(keyIndex) && _cursorIndices.isNull(maxCountIndex) && _cursorIndices.isNull(sectionGroupIndex) && _cursorIndices.isNull(sectionOrderIndex) && _cursorIndices.isNull(contentUnitGroupNameIndex) && _cursorIndices.isNull(endCursorIndex) && _cursorIndices.isNull(hasNextPageIndex) && _cursorIndices.isNull(headingOptionsIndex) && _cursorIndices.isNull(headingIndex) && _cursorIndices.isNull(headingLinkIndex) && _cursorIndices.isNull(sponsorIndex) && _cursorIndices.isNull(linksIndex) && _cursorIndices.isNull(labelIndex) && _cursorIndices.isNull(maxCountIndex_1) && _cursorIndices.isNull(nameIndex))) {
                PageInfo _tmpPageInfo = null;
                // PageInfo is built when either paging column is non-null. A null hasNextPage then
                // reads as 0 from getInt and becomes false. For example, endCursor "x" with a null
                // flag gives PageInfo("x", false).
                if (!(_cursorIndices.isNull(endCursorIndex) && _cursorIndices.isNull(hasNextPageIndex))) {
                  final String _tmpEndCursor;
                  _tmpEndCursor = _cursorIndices.isNull(endCursorIndex) ? null : _cursorIndices.getString(endCursorIndex);
                  final boolean _tmpHasNextPage;
                  final int _tmp;
                  _tmp = _cursorIndices.getInt(hasNextPageIndex);
                  _tmpHasNextPage = _tmp != 0;
                  _tmpPageInfo = new PageInfo(_tmpEndCursor,_tmpHasNextPage);
                }
                Config _tmpConfig = null;
                // Config stays null only when all eight config columns are null. Its second
                // constructor argument is always passed as null here.
                if (!(_cursorIndices.isNull(headingOptionsIndex) && _cursorIndices.isNull(headingIndex) && _cursorIndices.isNull(headingLinkIndex) && _cursorIndices.isNull(sponsorIndex) && _cursorIndices.isNull(linksIndex) && _cursorIndices.isNull(labelIndex) && _cursorIndices.isNull(maxCountIndex_1) && _cursorIndices.isNull(nameIndex))) {
                  final HeadingOptions _tmpHeadingOptions;
                  final String _tmp_1;
                  _tmp_1 = _cursorIndices.isNull(headingOptionsIndex) ? null : _cursorIndices.getString(headingOptionsIndex);
                  _tmpHeadingOptions = __dataTypeConverter.toHeadingOptions(_tmp_1);
                  final String _tmpHeading;
                  _tmpHeading = _cursorIndices.isNull(headingIndex) ? null : _cursorIndices.getString(headingIndex);
                  final String _tmpHeadingLink;
                  _tmpHeadingLink = _cursorIndices.isNull(headingLinkIndex) ? null : _cursorIndices.getString(headingLinkIndex);
                  final String _tmpSponsor;
                  _tmpSponsor = _cursorIndices.isNull(sponsorIndex) ? null : _cursorIndices.getString(sponsorIndex);
                  final List<Link> _tmpLinks;
                  final String _tmp_2;
                  _tmp_2 = _cursorIndices.isNull(linksIndex) ? null : _cursorIndices.getString(linksIndex);
                  _tmpLinks = __dataTypeConverter.toAssetLinks(_tmp_2);
                  DisplayConfiguration _tmpDisplayConfiguration = null;
                  // DisplayConfiguration and its Layout both depend on the same three layout
                  // columns. Either both exist or both are null.
                  if (!(_cursorIndices.isNull(labelIndex) && _cursorIndices.isNull(maxCountIndex_1) && _cursorIndices.isNull(nameIndex))) {
                    Layout _tmpLayout = null;
                    if (!(_cursorIndices.isNull(labelIndex) && _cursorIndices.isNull(maxCountIndex_1) && _cursorIndices.isNull(nameIndex))) {
                      final String _tmpLabel;
                      _tmpLabel = _cursorIndices.isNull(labelIndex) ? null : _cursorIndices.getString(labelIndex);
                      final int _tmpMaxCount;
                      // A null config_maxCount reads as 0 rather than null, because the Layout
                      // field is a primitive int.
                      _tmpMaxCount = _cursorIndices.getInt(maxCountIndex_1);
                      final String _tmpName;
                      _tmpName = _cursorIndices.isNull(nameIndex) ? null : _cursorIndices.getString(nameIndex);
                      _tmpLayout = new Layout(_tmpLabel,_tmpMaxCount,_tmpName);
                    }
                    _tmpDisplayConfiguration = new DisplayConfiguration(_tmpLayout);
                  }
                  _tmpConfig = new Config(_tmpDisplayConfiguration,null,_tmpHeadingOptions,_tmpHeading,_tmpHeadingLink,_tmpSponsor,_tmpLinks);
                }
                _tmpSectionAsset = new SectionAsset();
                final String _tmpDescription;
                _tmpDescription = _cursorIndices.isNull(descriptionIndex) ? null : _cursorIndices.getString(descriptionIndex);
                _tmpSectionAsset.setDescription(_tmpDescription);
                final String _tmpKey;
                _tmpKey = _cursorIndices.isNull(keyIndex) ? null : _cursorIndices.getString(keyIndex);
                _tmpSectionAsset.setKey(_tmpKey);
                final int _tmpMaxCount_1;
                // A null maxCount or sectionOrder reads as 0. A stored 0 and a missing value
                // cannot be told apart after loading.
                _tmpMaxCount_1 = _cursorIndices.getInt(maxCountIndex);
                _tmpSectionAsset.setMaxCount(_tmpMaxCount_1);
                final String _tmpSectionGroup;
                _tmpSectionGroup = _cursorIndices.isNull(sectionGroupIndex) ? null : _cursorIndices.getString(sectionGroupIndex);
                _tmpSectionAsset.setSectionGroup(_tmpSectionGroup);
                final int _tmpSectionOrder;
                _tmpSectionOrder = _cursorIndices.getInt(sectionOrderIndex);
                _tmpSectionAsset.setSectionOrder(_tmpSectionOrder);
                final String _tmpContentUnitGroupName;
                _tmpContentUnitGroupName = _cursorIndices.isNull(contentUnitGroupNameIndex) ? null : _cursorIndices.getString(contentUnitGroupNameIndex);
                _tmpSectionAsset.setContentUnitGroupName(_tmpContentUnitGroupName);
                _tmpSectionAsset.setPageInfo(_tmpPageInfo);
                _tmpSectionAsset.setConfig(_tmpConfig);
              } else {
                _tmpSectionAsset = null;
              }
              final String _tmpKey_1;
              // The key is read again to pick up the list filled by the fetch. A key with no entry
              // falls back to an empty list, so getAssets is never null.
              _tmpKey_1 = _cursorIndices.getString(keyIndex);
              final ArrayList<Asset> _tmpAssetsCollection_1 = (ArrayList<Asset>) _collectionAssets.get(_tmpKey_1);
              ArrayList<Asset> _tmpAssetsCollection_2;
              if (_tmpAssetsCollection_1 != null) {
                _tmpAssetsCollection_2 = _tmpAssetsCollection_1;
              } else {
                _tmpAssetsCollection_2 = new ArrayList<Asset>();
              }
              _item = new SectionAssetAndAssets();
              _item.setSectionAsset(_tmpSectionAsset);
              _item.setAssets(_tmpAssetsCollection_2);
              _result.add(_item);
            }
            // Marked successful only after every row is built. An exception while converting a row
            // skips this, so endTransaction rolls the transaction back and the exception reaches
            // the Flowable.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closed before the transaction ends, on both the normal and the exception path.
            _cursorIndices.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }


  @Override
  public Flowable<SectionAssetAndAssets> loadWithAssets(String key) {
    final String _sql = "SELECT * FROM section_asset WHERE `key`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as SQL NULL. `key`=NULL matches no row, so the result is null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    return RxRoom.createFlowable(__db, true, new String[]{"asset","section_asset"}, new Callable<SectionAssetAndAssets>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public SectionAssetAndAssets call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursorIndices = DBUtil.query(__db, _statement, true, null);
          try {
            final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "description");
            final int keyIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "key");
            final int maxCountIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "maxCount");
            final int sectionGroupIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "sectionGroup");
            final int sectionOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "sectionOrder");
            final int contentUnitGroupNameIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "contentUnitGroupName");
            final int endCursorIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "endCursor");
            final int hasNextPageIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "hasNextPage");
            final int headingOptionsIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_headingOptions");
            final int headingIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_heading");
            final int headingLinkIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_headingLink");
            final int sponsorIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_sponsor");
            final int linksIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_links");
            final int labelIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_label");
            final int maxCountIndex_1 = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_maxCount");
            final int nameIndex = CursorUtil.getColumnIndexOrThrow(_cursorIndices, "config_name");
            // Collect every section key first so the related assets can be fetched in one pass
            final ArrayMap _collectionAssets = new ArrayMap();
            while (_cursorIndices.moveToNext()) {
              final String _key;
              _key = _cursorIndices.getString(keyIndex);
              ArrayList<Asset> _tmpAssetsCollection = (ArrayList<Asset>) _collectionAssets.get(_key);
              if (_tmpAssetsCollection == null) {
                _tmpAssetsCollection = new ArrayList<Asset>();
                _collectionAssets.put(_key, _tmpAssetsCollection);
              }
            }
            _cursorIndices.moveToPosition(-1);
            __fetchRelationshipassetAsuicomponentsModelAsset(_collectionAssets);
            final SectionAssetAndAssets _result;
            // Only the first matching row is used. Any further rows with the same key only add
            // their key to the asset fetch.
            if(_cursorIndices.moveToFirst()) {
              final ArrayList<Asset> _tmpAssetsCollection_1;
              final String _tmpKey_1;
              _tmpKey_1 = _cursorIndices.getString(keyIndex);
              final ArrayList<Asset> _tmpAssetsCollection_2 = (ArrayList<Asset>) _collectionAssets.get(_tmpKey_1);
              if (_tmpAssetsCollection_2 != null) {
                _tmpAssetsCollection_1 = _tmpAssetsCollection_2;
              } else {
                _tmpAssetsCollection_1 = new ArrayList<Asset>();
              }
              final SectionAsset _tmpSectionAsset;
              if (!(_cursorIndices.isNull(descriptionIndex) && _cursorIndices.isNull(keyIndex) && _cursorIndices.isNull(maxCountIndex) && _cursorIndices.isNull(sectionGroupIndex) && _cursorIndices.isNull(sectionOrderIndex) && _cursorIndices.isNull(contentUnitGroupNameIndex) && _cursorIndices.isNull(endCursorIndex) && _cursorIndices.isNull(hasNextPageIndex) && _cursorIndices.isNull(headingOptionsIndex) && _cursorIndices.isNull(headingIndex) && _cursorIndices.isNull(headingLinkIndex) && _cursorIndices.isNull(sponsorIndex) && _cursorIndices.isNull(linksIndex) && _cursorIndices.isNull(labelIndex) && _cursorIndices.isNull(maxCountIndex_1) && _cursorIndices.isNull(nameIndex))) {
                PageInfo _tmpPageInfo = null;
                if (!(_cursorIndices.isNull(endCursorIndex) && _cursorIndices.isNull(hasNextPageIndex))) {
                  final String _tmpEndCursor;
                  _tmpEndCursor = _cursorIndices.isNull(endCursorIndex) ? null : _cursorIndices.getString(endCursorIndex);
                  final boolean _tmpHasNextPage;
                  final int _tmp;
                  _tmp = _cursorIndices.getInt(hasNextPageIndex);
                  _tmpHasNextPage = _tmp != 0;
                  _tmpPageInfo = new PageInfo(_tmpEndCursor,_tmpHasNextPage);
                }
                Config _tmpConfig = null;
                if (!(_cursorIndices.isNull(headingOptionsIndex) && _cursorIndices.isNull(headingIndex) && _cursorIndices.isNull(headingLinkIndex) && _cursorIndices.isNull(sponsorIndex) && _cursorIndices.isNull(linksIndex) && _cursorIndices.isNull(labelIndex) && _cursorIndices.isNull(maxCountIndex_1) && _cursorIndices.isNull(nameIndex))) {
                  final HeadingOptions _tmpHeadingOptions;
                  final String _tmp_1;
                  _tmp_1 = _cursorIndices.isNull(headingOptionsIndex) ? null : _cursorIndices.getString(headingOptionsIndex);
                  _tmpHeadingOptions = __dataTypeConverter.toHeadingOptions(_tmp_1);
                  final String _tmpHeading;
                  _tmpHeading = _cursorIndices.isNull(headingIndex) ? null : _cursorIndices.getString(headingIndex);
                  final String _tmpHeadingLink;
                  _tmpHeadingLink = _cursorIndices.isNull(headingLinkIndex) ? null : _cursorIndices.getString(headingLinkIndex);
                  final String _tmpSponsor;
                  _tmpSponsor = _cursorIndices.isNull(sponsorIndex) ? null : _cursorIndices.getString(sponsorIndex);
                  final List<Link> _tmpLinks;
                  final String _tmp_2;
                  _tmp_2 = _cursorIndices.isNull(linksIndex) ? null : _cursorIndices.getString(linksIndex);
                  _tmpLinks = __dataTypeConverter.toAssetLinks(_tmp_2);
                  DisplayConfiguration _tmpDisplayConfiguration = null;
                  if (!(_cursorIndices.isNull(labelIndex) && _cursorIndices.isNull(maxCountIndex_1) && _cursorIndices.isNull(nameIndex))) {
                    Layout _tmpLayout = null;
                    if (!(_cursorIndices.isNull(labelIndex) && _cursorIndices.isNull(maxCountIndex_1) && _cursorIndices.isNull(nameIndex))) {
                      final String _tmpLabel;
                      _tmpLabel = _cursorIndices.isNull(labelIndex) ? null : _cursorIndices.getString(labelIndex);
                      final int _tmpMaxCount;
                      _tmpMaxCount = _cursorIndices.getInt(maxCountIndex_1);
                      final String _tmpName;
                      _tmpName = _cursorIndices.isNull(nameIndex) ? null : _cursorIndices.getString(nameIndex);
                      _tmpLayout = new Layout(_tmpLabel,_tmpMaxCount,_tmpName);
                    }
                    _tmpDisplayConfiguration = new DisplayConfiguration(_tmpLayout);
                  }
                  _tmpConfig = new Config(_tmpDisplayConfiguration,null,_tmpHeadingOptions,_tmpHeading,_tmpHeadingLink,_tmpSponsor,_tmpLinks);
                }
                _tmpSectionAsset = new SectionAsset();
                final String _tmpDescription;
                _tmpDescription = _cursorIndices.isNull(descriptionIndex) ? null : _cursorIndices.getString(descriptionIndex);
                _tmpSectionAsset.setDescription(_tmpDescription);
                final String _tmpKey_2;
                _tmpKey_2 = _cursorIndices.isNull(keyIndex) ? null : _cursorIndices.getString(keyIndex);
                _tmpSectionAsset.setKey(_tmpKey_2);
                final int _tmpMaxCount_1;
                _tmpMaxCount_1 = _cursorIndices.getInt(maxCountIndex);
                _tmpSectionAsset.setMaxCount(_tmpMaxCount_1);
                final String _tmpSectionGroup;
                _tmpSectionGroup = _cursorIndices.isNull(sectionGroupIndex) ? null : _cursorIndices.getString(sectionGroupIndex);
                _tmpSectionAsset.setSectionGroup(_tmpSectionGroup);
                final int _tmpSectionOrder;
                _tmpSectionOrder = _cursorIndices.getInt(sectionOrderIndex);
                _tmpSectionAsset.setSectionOrder(_tmpSectionOrder);
                final String _tmpContentUnitGroupName;
                _tmpContentUnitGroupName = _cursorIndices.isNull(contentUnitGroupNameIndex) ? null : _cursorIndices.getString(contentUnitGroupNameIndex);
                _tmpSectionAsset.setContentUnitGroupName(_tmpContentUnitGroupName);
                _tmpSectionAsset.setPageInfo(_tmpPageInfo);
                _tmpSectionAsset.setConfig(_tmpConfig);
              } else {
                _tmpSectionAsset = null;
              }
              _result = new SectionAssetAndAssets();
              _result.setSectionAsset(_tmpSectionAsset);
              _result.setAssets(_tmpAssetsCollection_1);
            } else {
              // No matching row gives a null result, not an empty SectionAssetAndAssets.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursorIndices.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }


  @Override
  public void updateAsset(Asset asset) {
    // Rejects calls made from inside a suspending (coroutine) transaction. This blocking write
    // must not run on that connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAsset.handle(asset);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }


  @Override
  public void updateWithAssets(SectionAsset sectionAsset, List<Asset> assets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSectionAsset.handle(sectionAsset);
      // Only rows whose primary keys already exist are changed. Assets not yet stored are not
      // inserted.
      __updateAdapterOfAsset.handleMultiple(assets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }


  @Override
  public Flow<List<Asset>> getAllAssets(Object continuation) {
    return NewsFeedDao.DefaultImpls.getAllAssets(this, continuation);
  }


  @Override
  public Flow<List<SectionAssetAndAssets>> loadHeadlinesWithAssets(Object continuation) {
    return NewsFeedDao.DefaultImpls.loadHeadlinesWithAssets(this, continuation);
  }


  @Override
  public Flow<List<SectionAssetAndAssets>> loadSectionGroupsWithAssets(Object continuation) {
    return NewsFeedDao.DefaultImpls.loadSectionGroupsWithAssets(this, continuation);
  }


  @Override
  public Flow<SectionAssetAndAssets> loadWithAssets(String key, Object continuation) {
    return NewsFeedDao.DefaultImpls.loadWithAssets(this, key, continuation);
  }


  @Override
  public Flow<List<String>> findAssetIdsByCategoryPath(String categoryPath, Object continuation) {
    return NewsFeedDao.DefaultImpls.findAssetIdsByCategoryPath(this, categoryPath, continuation);
  }
}
