/*
 * Connects a remote puzzle service with a local DAO for crossword and sudoku data. refreshPuzzles
 * fetches one day's GraphQL response and maps its crosswords and sudokus to entities. Crosswords
 * must pass the validator first. Each entity is then inserted, or updated when a matching row
 * already exists. Read methods query the DAO inside deferred Rx sources, so each subscription
 * reads storage again, and they map entities to models and joined game-state rows to metadata.
 * Saved game state is stored as a serialized string; reads parse it back and, when the puzzle row
 * also exists, put the stored puzzle content onto the saved snapshot.
 */
package com.calbevel.ink.metro.puzzles.common;

import com.calbevel.ink.metro.puzzles.common.model.GameMetadata;
import com.calbevel.ink.metro.puzzles.common.model.Mapper;
import com.calbevel.ink.metro.puzzles.common.model.Validator;
import com.calbevel.ink.metro.puzzles.common.repository.Repository;
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword;
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordEntity;
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGame;
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGameEntity;
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordMetadata;
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordSavedGame;
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordWithGameState;
import com.calbevel.ink.metro.puzzles.crosswords.model.SavedCrossword;
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuEntity;
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuGameEntity;
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuMetadata;
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuWithGameState;
import com.calbevel.ink.metro.puzzles.crosswords.repository.local.CrosswordEntityToModelMapper;
import com.calbevel.ink.metro.puzzles.crosswords.repository.local.PuzzlesDao;
import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.GraphQlResponse;
import com.calbevel.ink.metro.puzzles.sudoku.model.Sudoku;
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuSavedGame;
import com.calbevel.ink.metro.puzzles.sudoku.repository.local.SudokuEntityToModelMapper;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kotlin.collections.CollectionsKt;

import unnamed.GameStateSerializer;
import unnamed.DateFormatter;

public final class PuzzlesRepositoryImpl implements Repository {

    private final PuzzlesService remoteService;
    private final PuzzlesDao puzzlesDao;
    /**
     * Crossword conversion runs in stages: a GraphQL result becomes an entity when refreshing, an
     * entity becomes a model when reading a puzzle, and a row joined with game state becomes
     * metadata for lists; the sudoku mappers below follow the same chain.
     */
    private final Mapper<GraphQlResponse.Crossword, CrosswordEntity> crosswordEntityMapper;
    private final Mapper<CrosswordEntity, Crossword> crosswordModelMapper;
    private final Mapper<CrosswordWithGameState, CrosswordMetadata> crosswordMetadataMapper;
    private final Mapper<GraphQlResponse.Sudoku, SudokuEntity> sudokuEntityMapper;
    private final Mapper<SudokuEntity, Sudoku> sudokuModelMapper;
    private final Mapper<SudokuWithGameState, SudokuMetadata> sudokuMetadataMapper;
    /**
     * Used only for crossword results during refresh; results it rejects are never stored.
     */
    private final Validator validator;


    public PuzzlesRepositoryImpl(
        final PuzzlesService remote,
        final PuzzlesDao local,
        final Mapper<GraphQlResponse.Crossword, CrosswordEntity> crosswordEntityMapper,
        final Mapper<CrosswordEntity, Crossword> crosswordModelMapper,
        final Mapper<CrosswordWithGameState, CrosswordMetadata> crosswordMetadataMapper,
        final Mapper<GraphQlResponse.Sudoku, SudokuEntity> sudokuEntityMapper,
        final Mapper<SudokuEntity, Sudoku> sudokuModelMapper,
        final Mapper<SudokuWithGameState, SudokuMetadata> sudokuMetadataMapper,
        final Validator validator
    ) {
        this.remoteService = remote;
        this.puzzlesDao = local;
        this.crosswordEntityMapper = crosswordEntityMapper;
        this.crosswordModelMapper = crosswordModelMapper;
        this.crosswordMetadataMapper = crosswordMetadataMapper;
        this.sudokuEntityMapper = sudokuEntityMapper;
        this.sudokuModelMapper = sudokuModelMapper;
        this.sudokuMetadataMapper = sudokuMetadataMapper;
        this.validator = validator;
    }

    public Single<SavedCrossword> getSavedCrossword(final int crosswordId) {
        // Deferred so the DAO lookup runs at subscription time, once per subscriber, rather than
        // when the method is called.
        return Single.defer(() -> {
            CrosswordEntity entity = puzzlesDao.getCrossword(crosswordId);
            // A missing row becomes a NoSuchElementException error rather than a null item,
            // because a Single cannot emit null; getSavedCrosswordWithGameState passes this error
            // on from its fallback.
            if (entity != null) {
                Crossword crossword = crosswordModelMapper.map(entity);
                // The true flag marks a result built from the stored puzzle alone;
                // getSavedCrosswordWithGameState passes false when it rebuilds from a saved
                // snapshot.
                return Single.just(new SavedCrossword(crossword, true));
            } else {
                return Single.error(
                    new NoSuchElementException("No saved data for: " + crosswordId)
                );
            }
        });
    }

    public Single<Sudoku> getSavedSudoku(final int sudokuId) {
        return Single.defer(() -> {
            SudokuEntity entity = puzzlesDao.getSudoku(sudokuId);
            // As with crosswords, a sudoku with no row fails with NoSuchElementException, which
            // getSavedSudokuWithGameState passes through from its fallback.
            if (entity != null) {
                Sudoku sudoku = sudokuModelMapper.map(entity);
                return Single.just(sudoku);
            } else {
                final String msg = "No saved game for id: " + sudokuId;
                return Single.error(new NoSuchElementException(msg));
            }
        });
    }

    @Override
    public void saveCrosswordGame(
        final int id,
        final GameMetadata gameMetadata,
        final String crosswordGameState) {
        // The timestamp is taken at the moment of saving, so each call stamps the row with the
        // current wall-clock milliseconds rather than any time carried in the metadata.
        long lastModifiedAt = System.currentTimeMillis();
        // The state string is stored as given; reads parse it with GameStateSerializer, and a
        // string that fails there with IOException is treated as no saved game.
        CrosswordGameEntity entity = new CrosswordGameEntity(
            id, gameMetadata.getEndGameResult(),
            gameMetadata.getDuration(), crosswordGameState, lastModifiedAt);
        puzzlesDao.insertCrosswordGame(entity);
    }

    @Override
    public void saveSudokuGame(
        final int id,
        final GameMetadata gameMetadata,
        final String sudokuGameState) {
        // Same layout as the crossword save: result and duration from the metadata, the serialized
        // state, and the current time.
        long lastModifiedAt = System.currentTimeMillis();
        SudokuGameEntity entity = new SudokuGameEntity(
            id, gameMetadata.getEndGameResult(),
            gameMetadata.getDuration(), sudokuGameState, lastModifiedAt);
        puzzlesDao.insertSudokuGame(entity);
    }

    @Override
    public void deleteSavedCrosswordGame(int crosswordId) {
        puzzlesDao.deleteSavedCrosswordGame(crosswordId);
    }

    @Override
    public void deleteSavedSudokuGame(int sudokuId) {
        puzzlesDao.deleteSavedSudokuGame(sudokuId);
    }

    @Override
    public Single<List<CrosswordMetadata>> getCrosswordMetadataByDate(final Date date) {
        // crosswordsByDate emits nothing when the DAO has no crosswords for the date, so first
        // falls back to an empty list; a date with no rows yields an empty list, not an error.
        return crosswordsByDate(date).first(CollectionsKt.emptyList());
    }

    @Override
    public Single<List<SudokuMetadata>> getSudokuMetadataByDate(final Date date) {
        // Same fallback as the crossword query: no sudokus for the date yields an empty list.
        return sudokusByDate(date).first(CollectionsKt.emptyList());
    }

    @Override
    public Completable refreshPuzzles(final Date date) {
        // The date is turned into the string form the remote service takes.
        final String dateStr = DateFormatter.format(date);

        // Any failure, whether in fetching, an API error in the response or a DAO write, becomes
        // normal completion through onErrorComplete, so callers cannot tell a failed refresh from
        // a successful one; rows written before the failure stay written.
        return remoteService.fetchPuzzle(dateStr)
            .flatMapCompletable(gqlResponse -> {
                // Crosswords are saved first; both steps check the same error field in the
                // response, so an error response throws in the crossword step and nothing from it
                // is saved.
                saveCrosswordsFromResponse(gqlResponse);
                saveSudokusFromResponse(gqlResponse);
                return Completable.complete();
            })
            .onErrorComplete();
    }

    @Override
    public Single<CrosswordSavedGame> getSavedCrosswordGame(final int id) {
        // The message is built once, outside the deferred block, and reused for every
        // subscription.
        final String msg = "No saved game for id: " + id;
        return Single.defer(() -> savedCrosswordGameState(this, id, msg));
    }

    /**
     * Reached through Single.defer, so the DAO read and parsing happen at subscription time.
     */
    private static SingleSource<CrosswordSavedGame> savedCrosswordGameState(
        final PuzzlesRepositoryImpl repository,
        final int id,
        final String msg
    ) {
        String savedGame = repository.puzzlesDao.getSavedCrosswordGameState(id);
        // A missing state string and one the serializer cannot parse both end in the same
        // NoSuchElementException.
        if (savedGame != null) {
            CrosswordSavedGame game = repository.parseCrosswordGame(savedGame);
            if (game != null) {
                return Single.just(game);
            }
        }
        return Single.error(new NoSuchElementException(msg));
    }

    @Override
    public Single<SavedCrossword> getSavedCrosswordWithGameState(final int crosswordId) {
        return Single.defer(() -> {
            // The saved snapshot is used only when its state string parses and the puzzle row
            // still exists; otherwise control falls to getSavedCrossword, which returns the plain
            // stored puzzle or errors if there is none.
            final String savedGame = puzzlesDao.getSavedCrosswordGameState(crosswordId);
            if (savedGame != null) {
                CrosswordSavedGame game = parseCrosswordGame(savedGame);
                CrosswordEntity savedCrossword = puzzlesDao.getCrossword(crosswordId);
                if (game != null && savedCrossword != null) {
                    Crossword crossword = game.getCursorSnapshot().getCrossword();
                    // A new CrosswordEntityToModelMapper is built here rather than using the
                    // injected crosswordModelMapper field.
                    Crossword updatedCrossword = new CrosswordEntityToModelMapper().map(savedCrossword);
                    // Keeps the snapshot's crossword but replaces its across and down clues,
                    // solution matrix and special instructions with those from the stored row, so
                    // puzzle content written by refreshPuzzles wins over the copy captured in the
                    // saved game.
                    Crossword uC = crossword.copy(
                        updatedCrossword.getAcrossClues(),
                        updatedCrossword.getDownClues(),
                        updatedCrossword.getSolutionMatrix(),
                        updatedCrossword.getSpecialInstructions()
                    );

                    return Single.just(new SavedCrossword(uC, false));
                }
            }

            return getSavedCrossword(crosswordId);
        });
    }

    @Override
    public Single<SudokuSavedGame> getSavedSudokuWithGameState(final int sudokuId) {
        return Single.defer(() -> {
            String savedGame = puzzlesDao.getSavedSudokuGameState(sudokuId);
            if (savedGame != null) {
                SudokuSavedGame game = parseSudokuGame(savedGame);
                SudokuEntity sudokuEntity = puzzlesDao.getSudoku(sudokuId);
                if (game != null && sudokuEntity != null) {
                    Sudoku updatedSudoku = new SudokuEntityToModelMapper()
                        .map(sudokuEntity);

                    Sudoku.Snapshot snapshot = game.getSudokuSnapshot();

                    // The snapshot's sudoku takes the stored input and solution matrices, and the
                    // snapshot is updated in place, so the returned game carries the parsed state
                    // with the current puzzle grids.
                    final Sudoku su = snapshot.getSudoku().copy(
                        updatedSudoku.getInputMatrix(),
                        updatedSudoku.getSolutionMatrix()
                    );
                    snapshot.setSudoku(su);

                    return Single.just(game);
                }
            }
            // Fallback when there is no usable saved state: wraps the stored sudoku in a fresh
            // snapshot, paired with an initial crossword snapshot because SudokuSavedGame holds
            // both; with no stored sudoku, the NoSuchElementException from getSavedSudoku passes
            // through.
            return getSavedSudoku(sudokuId).map(it -> {
                return new SudokuSavedGame(
                    new CrosswordGame.Snapshot(CrosswordGame.Companion.initial()),
                    new Sudoku.Snapshot(it)
                );
            });
        });
    }

    @Override
    public Single<List<CrosswordMetadata>> getRecentlyPlayedCrosswords(Date from, Date to) {
        return Single.defer(() -> {
            // The from and to bounds go to the DAO unchanged; each joined row maps to one metadata
            // item in DAO order, so an empty result gives an empty list rather than an error.
            List<CrosswordWithGameState> entities =
                puzzlesDao.getRecentlyPlayedCrosswords(from, to);
            Stream<CrosswordMetadata> entityStream = entities.stream()
                .map(entity -> crosswordMetadataMapper.map(entity));
            List<CrosswordMetadata> metadataList = entityStream.collect(Collectors.toList());
            return Single.just(metadataList);
        });
    }

    @Override
    public Single<List<SudokuMetadata>> getRecentlyPlayedSudokus(Date from, Date to) {
        return Single.defer(() -> {
            // Same as the crossword variant, for sudokus joined with their game state.
            List<SudokuWithGameState> entities =
                puzzlesDao.getRecentlyPlayedSudokus(from, to);
            Stream<SudokuMetadata> entityStream = entities.stream()
                .map(entity -> sudokuMetadataMapper.map(entity));
            List<SudokuMetadata> metadataList = entityStream.collect(Collectors.toList());
            return Single.just(metadataList);
        });
    }

    /**
     * Only IOException is turned into null, which callers treat the same as having no saved game;
     * any other exception from the serializer reaches the enclosing deferred Single as an error.
     */
    private CrosswordSavedGame parseCrosswordGame(final String game) {
        CrosswordSavedGame crosswordSavedGame;
        try {
            crosswordSavedGame = GameStateSerializer.INSTANCE.crosswordFrom(game);
        } catch (IOException ex) {
            crosswordSavedGame = null;
        }
        return crosswordSavedGame;
    }

    /**
     * Same contract for sudoku state: a string that fails with IOException yields null.
     */
    private SudokuSavedGame parseSudokuGame(final String game) {
        SudokuSavedGame sudokuSavedGame;
        try {
            sudokuSavedGame = GameStateSerializer.INSTANCE.sudokuFrom(game);
        } catch (IOException ex) {
            sudokuSavedGame = null;
        }
        return sudokuSavedGame;
    }

    /**
     * Maps each joined row to metadata, keeping order; collectionSizeOrDefault presizes the list
     * to the input size when it is a Collection, falling back to 10 otherwise.
     */
    private List<CrosswordMetadata> mapCrosswordMetadata(final List<CrosswordWithGameState> savedCrosswords) {
        Iterable crosswordIterable = savedCrosswords;
        Mapper mapper = crosswordMetadataMapper;
        ArrayList destination = new ArrayList(
            CollectionsKt.collectionSizeOrDefault(
                crosswordIterable,
                10
            )
        );

        Iterator iterator = crosswordIterable.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            CrosswordWithGameState crossword = (CrosswordWithGameState) item;
            destination.add(mapper.map(crossword));
        }
        return destination;
    }

    private Observable<List<CrosswordMetadata>> crosswordsByDate(
        final Date date
    ) {
        // Deferred so the DAO query for the date runs on each subscription.
        return Observable.defer(() -> crosswordsByDateObservable(this, date));
    }

    // Emits the mapped crosswords for the date, only when there are any.
    private static ObservableSource<List<CrosswordMetadata>> crosswordsByDateObservable(
        final PuzzlesRepositoryImpl repository,
        final Date date
    ) {
        // Filtering out an empty list makes the observable complete without an item, which the
        // public by-date method then turns into an empty list through first.
        return Observable.just(repository.puzzlesDao.getCrosswordByDate(date))
            .map(savedCrosswords -> repository.mapCrosswordMetadata(savedCrosswords))
            .filter(it -> !it.isEmpty());
    }

    /**
     * Sudoku counterpart of mapCrosswordMetadata, with the same ordering and presizing.
     */
    private List<SudokuMetadata> mapSudokuMetadata(
        final List<SudokuWithGameState> savedSudokus
    ) {
        Iterable sudokuIterable = savedSudokus;
        Mapper mapper = sudokuMetadataMapper;
        ArrayList destination = new ArrayList(
            CollectionsKt.collectionSizeOrDefault(
                sudokuIterable,
                10
            )
        );

        Iterator iterator = sudokuIterable.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            SudokuWithGameState sudoku = (SudokuWithGameState) item;
            destination.add(mapper.map(sudoku));
        }
        return destination;
    }

    private Observable<List<SudokuMetadata>> sudokusByDate(final Date date) {
        return Observable.defer(() -> sudokusByDateObservable(this, date));
    }

    // Emits the mapped sudokus for the date, only when there are any.
    private static ObservableSource<List<SudokuMetadata>> sudokusByDateObservable(
        final PuzzlesRepositoryImpl repository,
        final Date date
    ) {
        return Observable.just(repository.puzzlesDao.getSudokusByDate(date))
            .map(savedSudokus -> repository.mapSudokuMetadata(savedSudokus))
            .filter(it -> !it.isEmpty());
    }

    /**
     * A crossword counts as already stored when a row with the same name, author and date exists;
     * the incoming entity then takes that row's id, so the update overwrites that row instead of
     * inserting another. The entity passed in is changed by this.
     */
    private void saveCrossword(final CrosswordEntity crosswordEntity) {
        CrosswordWithGameState crosswordWithGameState =
            findCrosswordWithState(crosswordEntity);
        if (crosswordWithGameState == null) {
            puzzlesDao.insertCrossword(crosswordEntity);
        } else {
            crosswordEntity.setId(crosswordWithGameState.getId());
            puzzlesDao.updateCrossword(crosswordEntity);
        }
    }

    private void saveSudoku(final SudokuEntity sudokuEntity) {
        // Sudokus are matched by vendor id alone; the found row's id is copied onto the incoming
        // entity before the update.
        SudokuEntity sudokuByVendorId = puzzlesDao.getSudokuByVendorId(sudokuEntity.getVendorId());
        if (sudokuByVendorId == null) {
            puzzlesDao.insertSudoku(sudokuEntity);
        } else {
            sudokuEntity.setId(sudokuByVendorId.getId());
            puzzlesDao.updateSudoku(sudokuEntity);
        }
    }

    /**
     * Looks up by name, author and date, the same key saveCrossword uses to decide between insert
     * and update.
     */
    private CrosswordWithGameState findCrosswordWithState(
        final CrosswordEntity senderCrossword
    ) {
        String senderName = senderCrossword.getName();
        String senderAuthor = senderCrossword.getAuthor();
        Date senderDate = senderCrossword.getDate();
        return puzzlesDao.getCrosswordWithGameState(
            senderName, senderAuthor, senderDate
        );
    }

    private SudokuWithGameState findSudokuWithState(
        final SudokuEntity senderSudoku
    ) {
        String vendorId = senderSudoku.getVendorId();
        return puzzlesDao.getSudokuWithGameState(vendorId);
    }

    /**
     * Each valid crossword is saved, then looked up again joined with its game state and mapped to
     * metadata; when that lookup finds nothing, the crossword is left out of the returned list.
     */
    private List<CrosswordMetadata> saveCrosswordsFromResponse(
        final GraphQlResponse response
    ) throws Puzzles.ApiException {
        Iterable crosswordIterable = toValidCrosswordEntities(
            response
        );
        ArrayList destination = new ArrayList();

        Iterator iterator = crosswordIterable.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            CrosswordEntity crossword = (CrosswordEntity) item;
            saveCrossword(crossword);
            Object rawValue;
            CrosswordWithGameState crosswordWithState =
                findCrosswordWithState(crossword);
            if (crosswordWithState != null) {
                Mapper mapper = crosswordMetadataMapper;
                rawValue = mapper.map(crosswordWithState);
            } else {
                rawValue = null;
            }

            if (rawValue != null) {
                destination.add(rawValue);
            }
        }
        return destination;
    }

    private List<SudokuMetadata> saveSudokusFromResponse(
        final GraphQlResponse response
    ) throws Puzzles.ApiException {
        // Every sudoku result is mapped and saved; unlike crosswords, there is no validator pass.
        Iterable sudokuIterable = toSudokuEntities(response);
        ArrayList destination = new ArrayList();

        Iterator iterator = sudokuIterable.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            SudokuEntity sudoku = (SudokuEntity) item;
            saveSudoku(sudoku);
            Object rawValue;
            SudokuWithGameState sudokuWithGameState =
                findSudokuWithState(sudoku);
            if (sudokuWithGameState != null) {
                Mapper mapper = sudokuMetadataMapper;
                rawValue = mapper.map(sudokuWithGameState);
            } else {
                rawValue = null;
            }

            if (rawValue != null) {
                destination.add(rawValue);
            }
        }
        return destination;
    }

    private List<CrosswordEntity> toValidCrosswordEntities(final GraphQlResponse response)
        throws Puzzles.ApiException {
        // An error field in the response aborts with ApiException before any result is read, so
        // results that come with an error are never saved.
        if (response.getPuzzlesByDate().getError() != null) {
            throw new Puzzles.ApiException();
        }
        Iterable responseIterable = response.getPuzzlesByDate().getResults().getCrosswords();
        ArrayList destination = new ArrayList();

        Iterator iterator = responseIterable.iterator();
        // Runs in two passes: it first keeps the raw crosswords the validator accepts, then, once
        // the input is used up, maps the kept ones to entities and returns them; for example,
        // three results with one rejected give a list of two entities.
        while (true) {
            if (!iterator.hasNext()) {
                Mapper mapper = crosswordEntityMapper;
                ArrayList destination2 = new ArrayList(
                    CollectionsKt.collectionSizeOrDefault(destination, 10));
                iterator = destination.iterator();
                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    GraphQlResponse.Crossword crossword = (GraphQlResponse.Crossword) item;
                    CrosswordEntity entity = (CrosswordEntity) mapper.map(crossword);
                    destination2.add(entity);
                }
                return destination2;
            }
            Object item = iterator.next();
            GraphQlResponse.Crossword crossword = (GraphQlResponse.Crossword) item;
            if (validator.validate(crossword)) {
                destination.add(item);
            }
        }
    }

    private List<SudokuEntity> toSudokuEntities(final GraphQlResponse response)
        throws Puzzles.ApiException {
        // Same error check as the crossword path; since refreshPuzzles saves crosswords first, an
        // error response has already thrown there.
        if (response.getPuzzlesByDate().getError() != null) {
            throw new Puzzles.ApiException();
        }
        Iterable sudokuIterable =
            response.getPuzzlesByDate().getResults().getSudokus();
        Mapper mapper = sudokuEntityMapper;
        ArrayList destination = new ArrayList(
            CollectionsKt.collectionSizeOrDefault(
                sudokuIterable,
                10
            )
        );

        Iterator iterator = sudokuIterable.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            GraphQlResponse.Sudoku sudoku = (GraphQlResponse.Sudoku) item;
            SudokuEntity entity = (SudokuEntity) mapper.map(sudoku);
            destination.add(entity);
        }
        return destination;
    }
}
