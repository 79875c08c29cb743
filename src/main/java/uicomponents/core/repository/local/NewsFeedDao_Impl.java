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
}
