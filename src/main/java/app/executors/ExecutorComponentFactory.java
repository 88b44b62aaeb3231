/*
 * Builds an ExecutorAdapter around an Executor looked up in a ComponentContainer, using one of
 * four qualifiers chosen by the integer kind fixed at construction. The four static instances
 * cover kinds 0 to 3 (background, lightweight, blocking, UI), and create performs a new container
 * lookup and wraps the result on every call.
 */
package app.executors;

import qualifiers.BackgroundQualifier;
import qualifiers.BlockingQualifier;
import qualifiers.LightweightQualifier;
import qualifiers.UiQualifier;

import components.ComponentFactory;
import components.Qualified;

import dispatchers.ExecutorAdapter;

import java.util.concurrent.Executor;

import container.ComponentContainer;

public final class ExecutorComponentFactory implements ComponentFactory {

  public static final ExecutorComponentFactory BACKGROUND = new ExecutorComponentFactory(0);

  public static final ExecutorComponentFactory LIGHTWEIGHT = new ExecutorComponentFactory(1);

  public static final ExecutorComponentFactory BLOCKING = new ExecutorComponentFactory(2);

  public static final ExecutorComponentFactory UI = new ExecutorComponentFactory(3);

  public final int kind;

  public ExecutorComponentFactory(int switchingField) {
    this.kind = switchingField;
  }

  @Override
  public final Object create(ComponentContainer c) {
    // Any kind other than 0, 1 or 2 reaches the default branch, so kind 3 and also an unlisted
    // value such as 7 both resolve the UI-qualified executor.
    switch (kind) {
      case 0:
        {
          return new ExecutorAdapter(
              (Executor)
                  c.get(new Qualified(BackgroundQualifier.class, Executor.class)));
        }
      case 1:
        {
          return new ExecutorAdapter(
              (Executor)
                  c.get(new Qualified(LightweightQualifier.class, Executor.class)));
        }
      case 2:
        {
          return new ExecutorAdapter(
              (Executor)
                  c.get(new Qualified(BlockingQualifier.class, Executor.class)));
        }
      default:
        {
          return new ExecutorAdapter(
              (Executor)
                  c.get(new Qualified(UiQualifier.class, Executor.class)));
        }
    }
  }
}
