/*
 * Drives the bomber unit in a 3D battle as a lazily created singleton on top of the shared unit
 * controller. setFly starts a sortie: it builds a closed spline path from the bomber to the target
 * cell and back, and schedules a 3-second fallback task. Each render call then advances the bomber
 * along the path. The hit is applied once, either when the path passes over the target cell or
 * when the timer fires, and endFlying restores game state afterwards. onEnd reacts to the end of
 * death or wound animations, removes or restores detachments, and clears the attacker and defender
 * indexes.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Timer;
import com.garvavo.alternativehistory20tgcentury.activities.Map3DActivity;
import com.garvavo.alternativehistory20tgcentury.controllers3DBattle.BaseUnitsController;
import com.garvavo.alternativehistory20tgcentury.controllers3DBattle.GameController;
import com.garvavo.alternativehistory20tgcentury.enums.Act;
import com.garvavo.alternativehistory20tgcentury.enums.Side;
import com.garvavo.alternativehistory20tgcentury.enums.TypeObjects;
import com.garvavo.alternativehistory20tgcentury.enums.Version;
import com.garvavo.alternativehistory20tgcentury.factories.TextureFactory;
import com.garvavo.alternativehistory20tgcentury.helperClass.CorrectCoordinatesForAllTypeModels;
import com.garvavo.alternativehistory20tgcentury.helperClass.ExtendAnimationController;
import com.garvavo.alternativehistory20tgcentury.libgdx.Map3DConstants;
import com.garvavo.alternativehistory20tgcentury.libgdx.model.Detachment;
import com.garvavo.alternativehistory20tgcentury.libgdx.model3DBattle.Cell;
import com.garvavo.alternativehistory20tgcentury.libgdx.model3DBattle.InstancedInfo;
import com.garvavo.alternativehistory20tgcentury.libgdx.model3DBattle.Objects;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BomberController extends BaseUnitsController implements Disposable {

    private static BomberController bomberController;
    public boolean isOnlyWound = false;
    public boolean isFly = false;
    public Cell target;
    private Timer.Task endTask;
    /**
     * Rate of the spline parameter per second. At 0.35 and 60 fps each frame adds about 0.0058, so
     * a full loop takes about 2.86 s, just under the 3 s fallback timer.
     */
    private float speed = 0.35F;
    private CatmullRomSpline<Vector3> path;
    /**
     * Spline parameter in [0,1], reset to 0 by setFly.
     */
    private float time;
    private Vector3 position = new Vector3();
    private Vector3 right = new Vector3();
    private Vector3 up = new Vector3();
    private Vector3 direction = new Vector3();
    private Vector3 scale = new Vector3();
    /**
     * True once the hit for the current flight has been applied, so resetAfterCoreShot runs only
     * once per sortie.
     */
    private boolean isTarget = false;
    /**
     * Detachment indexes looked up in onEnd; -1 means unset.
     */
    private int attackers;
    private int defence;
    private TextureFactory textureFactory;

    private BomberController() {
        super();
        moveSpeed = 0.4F;
        UISpeed = 0.3F;
        animationSpeed = 0.8F;
        attackers = -1;
        defence = -1;
        // The scale is fixed once per instance from the calendar year: 1939 or later picks
        // Version.Two, earlier years pick Version.One. A fresh instance after dispose reads the
        // year again.
        CorrectCoordinatesForAllTypeModels.correctScaleForBonesModel(scale, TypeObjects.Bomber,
                CalendarController.getInstance().getCurrentDate().get(Calendar.YEAR) >= 1939 ? Version.Two : Version.One);
    }

    public static BomberController ourInstance() {
        if (bomberController == null) {
            bomberController = new BomberController();
        }
        return bomberController;
    }

    @Override
    public void clear() {
        super.clear();
    }

    public void setAttackers(int attackers) {
        this.attackers = attackers;
    }

    /**
     * The flight step runs before the base render, so the bomber's transform is already updated
     * for this frame when it is drawn.
     */
    public void render(ModelBatch modelBatch, Camera camera, Environment environment, float w, TypeObjects lastTypeObjects, TypeObjects attackObjects) {
        if (isFly) {
            flyingBomber();
        }
        super.render(modelBatch, w, camera, environment, lastTypeObjects, attackObjects);
    }

    /**
     * When fly is true, cell may be null only if a target detachment is already set, because
     * initPath then uses the stored target instead.
     */
    public void setFly(boolean fly, Cell cell) {
        isFly = fly;
        if (fly) {
            if (cell != null) {
                GameController.ourInstance().finishCellTree = cell;
                target = cell;
            }

            // Fallback path for the hit: if the bomber has not yet been detected over the target
            // when the 3 s run out, the hit is applied here and the flight is ended at once.
            endTask = new Timer.Task() {
                @Override
                public void run() {
                    resetAfterCoreShot(GameController.ourInstance().selectedDetachments);
                    isTarget = true;
                    endTask = null;
                    endFlying();
                }
            };

            Timer.schedule(endTask, 3f);
            time = 0;
            GameController.ourInstance().setMovingUnits(true);
            // Hides the first selected detachment's decal actors while it flies; endFlying turns
            // them back on.
            selectedDetachment.get(0).getTestDecalActors().setRender(false);
            initPath(cell);
        }
    }

    /**
     * countAnim is set to 1, so one animation end must reach onEnd before its cleanup runs. Bomber
     * targets keep their current position; other targets are reset to their default position.
     */
    public void setTarget(Detachment findDetachment, Cell selectedCell) {
        if (findDetachment != null) {
            targetDetachment = findDetachment;
            targetDetachment.addBones();
            if (targetDetachment.getTypeObjects() != TypeObjects.Bomber) {
                setDefaultPositionDetachment(targetDetachment);
            }
            target = selectedCell;
        }
        GameController.ourInstance().setMovingUnits(true);
        countAnim = 1;
    }

    @Override
    public int setIndex(int indexDetachment, Side side) {
        CopyOnWriteArrayList<Detachment> detachments = baseCollections.get(side);
        if (detachments != null) {

            for (Detachment detachment :
                    detachments) {
                indexDetachment++;
                detachment.getCellDetachment().setIndexDetachment(indexDetachment);
                List<InstancedInfo> infoList = detachment.getInfo();
                for (InstancedInfo info : infoList) {
                    info.getCurrentCell().setIndexDetachment(indexDetachment);
                    // Ids are copied from the new index only for a world that has not been saved,
                    // so a loaded world keeps its stored ids.
                    if (!GameEngineController.getSave3DRepository().isSavedWorld()) {
                        info.setIdDetachment(info.getCurrentCell().getIndexDetachment());
                    }
                    GameEngineController.getSave3DRepository().insertInstancedInfo(info);
                }
            }
        }
        // Re-syncs the target's index with the grid cell at its column and row after the
        // renumbering.
        if (targetDetachment != null && targetDetachment.getCellDetachment().getIndexDetachment() > -1) {
            targetDetachment.getCellDetachment().setIndexDetachment(GameController.ourInstance().cellController.getCells()
                    [targetDetachment.getCellDetachment().getColumn()][targetDetachment.getCellDetachment().getRow()]
                    .getIndexDetachment());
        }
        return indexDetachment;
    }

    /**
     * The isFly guard lets both the timer task and the frame loop call this without doing the
     * cleanup twice.
     */
    public void endFlying() {
        if (isFly) {
            isFly = false;
            GameController.ourInstance().finishCellTree = null;
            GameController.ourInstance().selectedDetachments.getTestDecalActors().setRender(true);
            GameController.ourInstance().selectedDetachments.removeBones(true);
            GameController.ourInstance().selectedDetachments.setAct(Act.WAIT);
            GameController.ourInstance().fighting = false;
            GameController.ourInstance().backPosition(GameController.ourInstance().selectedDetachments);
            // A step of -1 clears both the in-memory selected cell and the persisted one, using
            // -1,-1 as the empty value.
            if (GameController.ourInstance().interactiveController.getStep() == -1) {
                GameController.ourInstance().cellController.setSelectedCell(null);
                UserSettingsController.saveSelectedCell(-1,-1);
            }
            if (GameController.ourInstance().isQueuePlayer) {
                if (GameController.ourInstance().isActive() == 0) {
                    GameController.ourInstance().setMovingUnits(false);
                    GameEngineController.runOnUiThread(() -> {
                        if (Map3DActivity.instance != null) {
                            Map3DActivity.instance.enabledTurnButton();
                        }
                    });
                }
            }

            // While the game is paused, flyingBomber never registers the hit, so it is applied
            // here before the flight is closed.
            if (GameController.ourInstance().isPause && !isTarget) {
                cancelTimer();
                resetAfterCoreShot(GameController.ourInstance().selectedDetachments);
                isTarget = true;

            }

            targetDetachment = null;

            GameController.ourInstance().finishCellTree = null;
            GameController.ourInstance().setToNullSelectedCell();
            isTarget = false;
            GameController.ourInstance().whoseMove();
        }

    }

    private void cancelTimer() {
        if (endTask != null) {
            endTask.cancel();
        }
        endTask = null;
    }

    /**
     * Inclusive check of the x/z point against the target cell's bounds. It assumes getX is not
     * above getX2 and getZ is not above getZ2.
     */
    private boolean bomberReachedTheGoal(float x, float z) {
        return x >= target.getX() && x <= target.getX2() && z >= target.getZ() && z <= target.getZ2();
    }

    private void flyingBomber() {
        try {
            // Once time passes 1 without a hit, nothing is updated anymore and the 3 s timer ends
            // the flight.
            if (time <= 1) {

                time = time + speed * Gdx.graphics.getDeltaTime();
                if (time >= 1 && isTarget) {
                    endFlying();
                } else {
                    // The hit fires the first frame the path point lies inside the target cell. It
                    // cancels the timer so the hit is not applied a second time.
                    if (bomberReachedTheGoal(path.valueAt(new Vector3(), time).x, path.valueAt(new Vector3(), time).z)
                            && !isTarget && !GameController.ourInstance().isPause) {
                        cancelTimer();
                        resetAfterCoreShot(GameController.ourInstance().selectedDetachments);
                        isTarget = true;
                    }
                    // A frame is built from the tangent: right = Y × direction and up = right ×
                    // direction. The model is then scaled, moved to the spline point and flipped
                    // 180° about X.
                    direction = path.derivativeAt(new Vector3(), time);
                    direction.nor();
                    right.set(Vector3.Y).crs(direction).nor();
                    up.set(right).crs(direction).nor();
                    GameController.ourInstance().selectedDetachments.getModels().get(0).transform.set(direction,
                            up, right, position).scale(scale.x, scale.y, scale.z)
                            .setTranslation(path.valueAt(new Vector3(), time))
                            .rotate(Vector3.X, 180);
                }
            }

        } catch (Exception e) {
            Gdx.app.log("Error3D", e.getMessage());
        }
    }

    // Builds a closed spline: start, over the target cell, past it, and back around to the start.
    private void initPath(Cell cell) {
        Vector3 start = selectedDetachment.get(0).getInfo().get(0).getPosition();
        if (targetDetachment != null) {
            cell = target;
        }
        // The point past the target sits on the target cell's far x edge. Its z comes from the
        // grid cell in the attacker's column and the target's row.
        Vector3 pastTarget = new Vector3(cell.getX2(), 600f, GameController.ourInstance().cellController.getCells()[selectedDetachment
                .get(0).getCellDetachment().getColumn()][cell.getRow()].getZ());
        // The turn and return points lie behind the start, on the side the unit came from: -x for
        // PLAYER and +x otherwise, at 1000 and 1400 units away.
        Vector3 turnPoint = new Vector3(selectedDetachment.get(0).getInfo().get(0).getSide() == Side.PLAYER ? start.x - 1000f : start.x + 1000f, 600f, start.z - 500f);
        Vector3 returnPoint = new Vector3(selectedDetachment.get(0).getInfo().get(0).getSide() == Side.PLAYER ? start.x - 1400f : start.x + 1400f, 400, start.z);

        // The second point is the target cell's centre at height 600. For a cell spanning x
        // 100–200 and z 300–400, it is (150, 600, 350).
        Vector3[] points = new Vector3[]{
                start,
                new Vector3(cell.getX() + (cell.getX2() - cell.getX()) / 2, 600f, cell.getZ() + (cell.getZ2() - cell.getZ()) / 2),
                pastTarget,
                turnPoint,
                returnPoint
        };
        this.path = new CatmullRomSpline<>(points, true);
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public int getDefence() {
        return defence;
    }

    /**
     * Calling this twice quadruples the speeds. The spline speed is left alone during a flight, so
     * the current sortie keeps its pace.
     */
    public void multiplySpeed() {
        moveSpeed *= 2.0F;
        UISpeed *= 2.0F;
        animationSpeed *= 2.0F;
        if (!isFly) {
            speed *= 2.0F;
        }
    }

    /**
     * Restores the same values the constructor sets.
     */
    public void toDefaultSpeed() {
        moveSpeed = 0.4F;
        UISpeed = 0.3F;
        animationSpeed = 0.8F;
        speed = 0.35F;
    }

    /**
     * Applies the bomber texture to every model of every detachment on all sides.
     */
    public void setTexture() {
        textureFactory = TextureFactory.ourInstance();
        for (Map.Entry<Side, CopyOnWriteArrayList<Detachment>> side : baseCollections.entrySet()) {
            for (Detachment d : side.getValue()) {
                for (Objects model : d.getModels()) {
                    model.setTexture(textureFactory.getBomber());
                }
            }
        }
    }

    @Override
    public void setAnimation(Objects model, String id, TypeObjects typeObjects) {
        super.setAnimation(model, id, typeObjects);
    }

    @Override
    public void dispose() {
        super.dispose();
        // Clearing the singleton makes the next ourInstance call build a new controller.
        bomberController = null;
    }

    @Override
    public void onEnd(ExtendAnimationController.AnimationDesc animationDecalDesc, final Objects model, InstancedInfo instancedInfo) {
        // Each animation end decrements the counter. The cleanup below runs only when the last
        // expected animation has finished.
        countAnim--;
        if (animationDecalDesc.animation.id.contains(Map3DConstants.getAnimationDeadId(TypeObjects.Bomber))) {

            if (countAnim == 0) {
                countCallAnim = 0;


                // The attacker index is used when set; otherwise the defender index is used.
                Detachment td = getDetachmentByIndex(attackers > -1 ? attackers : defence);
                // Chained assignment: selDetach and targetDetachment both receive td.
                Detachment selDetach =
                targetDetachment = td;
                Detachment selDetachment = null;
                // The second detachment is looked up only when both the attacker and defender
                // indexes are set.
                if (attackers > -1 && defence > -1) {
                    selDetachment = getDetachmentByIndex(defence);
                }

                removeDeadUnitsOfScene(selDetach, selDetachment, -1);

                if (GameController.ourInstance() != null) {
                    GameController.ourInstance().removeSelectedDetachment(TypeObjects.Bomber, selDetach);
                }
                defence = -1;
                attackers = -1;
                // After 2 s the hide call is posted to the render thread, because Timer tasks run
                // off that thread.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {

                        Gdx.app.postRunnable(() -> {
                            if (GameController.ourInstance() != null) {
                                GameController.ourInstance().hideDetachmentsBotWithEffectTree();
                            }
                        });

                    }
                }, 2);
            }

        } else {
            // Any animation other than death is stopped here. Full cleanup happens only for a
            // wound-only hit once the count reaches zero.
            stopAnimation(model);
            if (countAnim == 0 && isOnlyWound) {
                isFight = false;
                countCallAnim = 0;
                // The detachment is found through the index stored on this instance's cell. It is
                // restored to its previous cell values and position before the damage callback is
                // made.
                Detachment detachment = getDetachmentByIndex(instancedInfo.getCurrentCell().getIndexDetachment());
                GameController.ourInstance().comeBackLastCellPrevValues(detachment);
                detachment.removeBones(true);
                GameController.ourInstance().backPosition(detachment);
                GameController.ourInstance().callBackAfterDamageAnimation();
                targetDetachment = null;
                detachment.setIdAnim(null);
                isOnlyWound = false;
                attackers = -1;
                defence = -1;
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {

                        Gdx.app.postRunnable(() -> {
                            if (GameController.ourInstance() != null) {
                                GameController.ourInstance().hideDetachmentsBotWithEffectTree();
                            }
                        });

                    }
                }, 2);
            }
        }


    }
}
