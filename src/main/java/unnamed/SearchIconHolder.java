/*
 * Builds a 24 by 24 vector icon from path commands on the first call and caches it in a static
 * field. Later calls return that same instance without rebuilding it.
 */
package unnamed;

public abstract class SearchIconHolder {
    private static VectorIcon cachedIcon;

    public static final VectorIcon getSearchIcon(final IconSet.Filled receiver) {
        // The static field is read once into a local, and that value is used for the null test and
        // the return.
        final VectorIcon cachedIcon = SearchIconHolder.cachedIcon;
        if (cachedIcon != null) {
            Intrinsics.e(cachedIcon);
            return cachedIcon;
        }
        // The icon is named Filled.Search, sized 24 dp square, with a 24 by 24 viewport, so the
        // path coordinates below map one to one onto viewport units.
        final VectorIcon.Builder builder = new VectorIcon.Builder("Filled.Search", Dp.h(24.0f), Dp.h(24.0f), 24.0f, 24.0f, 0L, 0, false, 96, null);
        final int fillType = PathFillTypes.defaultFillType();
        final SolidFill fill = new SolidFill(DensityValue.Companion.defaultValue(), null);
        final int strokeCap = StrokeCaps.Companion.defaultCap();
        final int strokeJoin = StrokeJoins.Companion.defaultJoin();
        final IconPathBuilder pathBuilder = new IconPathBuilder();
        // The first subpath outlines a circle centred at (9.5, 9.5) with radius 6.5, reaching from
        // 3 to 16 on each axis. It joins a handle running out to about (20.49, 19).
        pathBuilder.moveTo(15.5f, 14.0f);
        pathBuilder.horizontalLineToRelative(-0.79f);
        pathBuilder.lineToRelative(-0.28f, -0.27f);
        pathBuilder.curveTo(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f);
        pathBuilder.curveTo(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f);
        pathBuilder.reflectiveCurveTo(3.0f, 5.91f, 3.0f, 9.5f);
        pathBuilder.reflectiveCurveTo(5.91f, 16.0f, 9.5f, 16.0f);
        pathBuilder.curveToRelative(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f);
        pathBuilder.lineToRelative(0.27f, 0.28f);
        pathBuilder.verticalLineToRelative(0.79f);
        pathBuilder.lineToRelative(5.0f, 4.99f);
        pathBuilder.lineTo(20.49f, 19.0f);
        pathBuilder.lineToRelative(-4.99f, -5.0f);
        pathBuilder.close();
        // The second subpath is a circle with the same centre and radius 4.5, reaching from 5 to
        // 14.
        pathBuilder.moveTo(9.5f, 14.0f);
        pathBuilder.curveTo(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f);
        pathBuilder.reflectiveCurveTo(7.01f, 5.0f, 9.5f, 5.0f);
        pathBuilder.reflectiveCurveTo(14.0f, 7.01f, 14.0f, 9.5f);
        pathBuilder.reflectiveCurveTo(11.99f, 14.0f, 9.5f, 14.0f);
        pathBuilder.close();
        // All path nodes go into one path with the chosen fill type, solid fill, stroke cap and
        // join. build then produces the finished icon.
        final VectorIcon icon = VectorIcon.Builder.addPath(builder, pathBuilder.getNodes(), fillType, "", fill, 1.0f, null, 1.0f, 1.0f, strokeCap, strokeJoin, 1.0f, 0.0f, 0.0f, 0.0f, 14336, null).build();
        // Stored before returning, so every later call takes the early return above.
        SearchIconHolder.cachedIcon = icon;
        Intrinsics.e(icon);
        return icon;
    }
}
